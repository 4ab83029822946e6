/*
 * An RxJava Action whose kind picks the work: kind 0 checks for exam updates, any other kind calls
 * owner.proceed(). For kind 0, when the selected exam has metadata, the datastore is refreshed and
 * ExamMetadataLoader then supplies the result; without metadata SyncResult.INSTANCE is emitted
 * directly. The result is observed on the main thread and delivered to an ActionDispatcher built
 * with 15 and the checker.
 */
package app.launch;

import app.datastore.Datastore;
import app.datastore.ExamMetadataLoader;
import app.datastore.SyncResult;
import app.datastore.UpdateState;
import app.dispatch.ActionDispatcher;
import app.ui2.ExamUpdateChecker;

import com.cyriro.android.api.common.ExamMetadata;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;

public final class ExamLoader implements Action {
    public final int kind;

    public final LaunchCoordinator owner;

    public ExamLoader(LaunchCoordinator owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ExamUpdateChecker examUpdateChecker = this.owner.getExamUpdateChecker();
                Datastore datastore = examUpdateChecker.getDatastore();
                ExamMetadata examMetadata = datastore.getSelectedExamData().getExamMetadata();
                SyncResult done = SyncResult.INSTANCE;
                Single<UpdateState> source;
                if (examMetadata != null) {
                    Completable refresh = datastore.refresh();
                    ExamMetadataLoader loader = new ExamMetadataLoader(examMetadata, datastore);
                    // toSingle calls the loader only after the refresh completes; a refresh error
                    // skips the loader and reaches onErrorResumeWith below.
                    source = refresh.toSingle(loader).observeOn(datastore.getObserveScheduler());
                } else {
                    source = Single.<UpdateState>just(done);
                }
                // Any error, from the refresh or the loader, is replaced by SyncResult.INSTANCE,
                // so the dispatcher always receives an UpdateState; subscribeOn starts the work on
                // the checker's IO scheduler.
                Single<UpdateState> b2 = source.observeOn(AndroidSchedulers.mainThread()).onErrorResumeWith(Single.<UpdateState>just(done)).subscribeOn(examUpdateChecker.getIoScheduler());

                final ActionDispatcher actionDispatchersActionFactory = new ActionDispatcher(15, examUpdateChecker);
                b2.subscribe(actionDispatchersActionFactory);
                return;

            default:
                this.owner.proceed();
                return;
        }
    }
}
