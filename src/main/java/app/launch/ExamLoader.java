package app.launch;

import app.datastore.Datastore;
import app.datastore.ExamMetadataLoader;
import app.datastore.SyncResult;
import app.dispatch.ActionDispatcher;
import app.ui2.ExamUpdateChecker;

import com.cyriro.android.api.common.ExamMetadata;

import oc.k_2;

/**
 * Kind 0 starts an exam-metadata refresh, and any other kind calls owner.proceed().
 */
public final class ExamLoader implements rc.a_2 {
    public final int kind;

    public final LaunchCoordinator owner;

    public ExamLoader(LaunchCoordinator owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override // rc.a_2
    public final void run() {
        switch (this.kind) {
            case 0:
                ExamUpdateChecker examUpdateChecker = this.owner.examUpdateChecker;
                Datastore datastore = examUpdateChecker.datastore;
                ExamMetadata examMetadata = datastore.state.examMetadata;
                SyncResult done = SyncResult.INSTANCE;
                k_2 source;
                // With no cached metadata there is nothing to refresh, so the source just emits
                // the done result.
                if (examMetadata != null) {
                    Ac.c_2 refresh = datastore.refresh();
                    ExamMetadataLoader loader = new ExamMetadataLoader(examMetadata, datastore);
                    source = gd.a_2.C(new Ac.g_2(refresh, loader, 0), datastore.syncPolicy);
                } else {
                    source = k_2.b(done);
                }
                // Both branches feed the same pipeline, so the dispatcher sees one shape of source
                // whether or not metadata was cached.
                k_2 b2 = source.d(nc.c_2.a()).e(k_2.b(done)).i(examUpdateChecker.scheduler);

                final ActionDispatcher actionDispatchersActionFactory = new ActionDispatcher(15, examUpdateChecker);
                p8.a_2 onError = tc.b_2.e;
                b2.g(new vc.d_2(0, actionDispatchersActionFactory, onError));
                return;

            default:
                this.owner.proceed();
                return;
        }
    }
}
