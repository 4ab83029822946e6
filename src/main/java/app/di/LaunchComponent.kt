package app.di

import A3.w_2
import U7.c0_2
import U7.q_2
import androidx.fragment.app.FragmentManager
import app.dispatch4.TokenStore
import app.launch.LaunchComponentBase
import com.cyriro.android.launch.LaunchActivity
import app.replay.n_2
import tb.g_2
import tb.k_2
import w2.j_2
import wb.b_2

class LaunchComponent(val appComponent: KeywordDefinitionSheetData, val activityModule: ButtonListenerFactory, val activity: LaunchActivity) : LaunchComponentBase, sb.a_2, g_2, k_2, vb.a_2 {
  val self: LaunchComponent = this

  /**
   * Properties initialize top to bottom in this listed order, not by id, and each factory is
   * handed `this` while later provider fields are still unset.
   */
  val provider2: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 2, 0))

  val provider5: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 5, 0))

  val provider6: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 6, 0))

  val provider4: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 4, 0))

  val provider8: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 8, 0))

  val provider7: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 7, 0))

  val provider9: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 9, 0))

  val provider10: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 10, 0))

  val provider3: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 3, 0))

  val provider12: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 12, 0))

  val provider11: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 11, 0))

  val provider1: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 1, 0))

  val provider13: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 13, 0))

  val provider14: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 14, 0))

  val provider0: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 0, 0))

  val provider15: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 15, 0))

  val provider16: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 16, 0))

  val provider17: b_2<Any> = wb.a_2.a(ProviderFactory(appComponent, this, 17, 0))

  /**
   * Read from the activity on each call rather than stored, so it always reflects the activity's
   * current fragment manager.
   */
  override fun getFragmentManager(): FragmentManager = this@LaunchComponent.activity.supportFragmentManager

  override fun b(): n_2 {
    // 32 matches the number of entries added below (32 keys, each mapped to true); change it
    // together with the list.
    q_2.c(32, "expectedSize")
    val viewModels: c0_2 = w_2(32, 14).apply {
        B("U9.w", true)
        B("V9.m", true)
        B("ua.E", true)
        B("D9.x", true)
        B("wa.A", true)
        B("Aa.j", true)
        B("Ca.j", true)
        B("t9.s", true)
        B("X9.E", true)
        B("com.cyriro.android.review.filtersheet.c", true)
        B("u9.o", true)
        B("xa.I", true)
        B("za.h", true)
        B("aa.s", true)
        B("v9.A", true)
        B("w9.w", true)
        B("Ba.N", true)
        B("x9.r", true)
        B("Ga.m", true)
        B("L9.h0", true)
        B("ba.t", true)
        B("P9.H", true)
        B("z9.F", true)
        B("y9.D", true)
        B("S9.k0", true)
        B("la.d0", true)
        B("ea.O", true)
        B("ra.S", true)
        B("fa.B", true)
        B("Da.P0", true)
        B("ha.y", true)
        B("F9.k", true)
    }.g()
    // A new n_2 and TokenStore are built on every call; nothing from this method is kept on the
    // component.
    return n_2(j_2(1, viewModels), TokenStore(27, this.appComponent, this.activityModule, false))
  }
}
