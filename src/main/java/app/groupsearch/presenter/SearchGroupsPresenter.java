package app.groupsearch.presenter;

import app.ui.view.ViewExtensionsKt;
import app.android.common.structure.domain.api.group.requester.GroupRequester;
import app.velrato.goal.model.Group;
import velrato.android.common.structure.presentation.base.Presenter;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.ixretix.IxreTixBus;
import velrato.android.virtuagym.structure.presentation.screen.ixretix._page.group.model.SearchGroupsItem;
import java.util.ArrayList;
import java.util.List;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import rx.Single;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.functions.Action1;

@Metadata(
        bv = {1, 0, 3},
        d1 = {"\u0000P\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u000e\u0018\u00002\u00020\u0001:\u0001+B\u0007\b\u0007¢\u0006\u0002\u0010\u0002J\u0010\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u0018H\u0002J\u001c\u0010\u0019\u001a\b\u0012\u0004\u0012\u00020\u001b0\u001a2\f\u0010\u001c\u001a\b\u0012\u0004\u0012\u00020\u001e0\u001dH\u0002J\u001e\u0010\u001f\u001a\u00020\u00162\f\u0010\u001c\u001a\b\u0012\u0004\u0012\u00020\u001e0\u001a2\u0006\u0010\u0017\u001a\u00020\u0018H\u0002J\u000e\u0010 \u001a\u00020\u00162\u0006\u0010!\u001a\u00020\u0018J\u0012\u0010\"\u001a\u00020\u00162\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0002J\u0010\u0010#\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\u0018H\u0002J\u000e\u0010$\u001a\u00020\u00162\u0006\u0010\u0013\u001a\u00020\u0014J\u0006\u0010%\u001a\u00020\u0016J\u0006\u0010&\u001a\u00020\u0016J\u0016\u0010'\u001a\u00020\u00162\f\u0010(\u001a\b\u0012\u0004\u0012\u00020\u001b0\u001aH\u0002J\b\u0010)\u001a\u00020\u0016H\u0002J\b\u0010*\u001a\u00020\u0016H\u0002R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.¢\u0006\u000e\n\u0000\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u0010\u0010\t\u001a\u0004\u0018\u00010\nX\u0082\u000e¢\u0006\u0002\n\u0000R\u001e\u0010\u000b\u001a\u00020\f8\u0006@\u0006X\u0087.¢\u0006\u000e\n\u0000\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u000e\u0010\u0011\u001a\u00020\u0012X\u0082\u0004¢\u0006\u0002\n\u0000R\u000e\u0010\u0013\u001a\u00020\u0014X\u0082.¢\u0006\u0002\n\u0000¨\u0006,"},
        d2 = {"Ldigifit/android/virtuagym/structure/presentation/screen/ixretix/_page/group/presenter/SearchGroupsPresenter;", "Ldigifit/android/common/structure/presentation/base/Presenter;", "()V", "groupRequester", "Ldigifit/android/common/structure/domain/api/group/requester/GroupRequester;", "getGroupRequester", "()Ldigifit/android/common/structure/domain/api/group/requester/GroupRequester;", "setGroupRequester", "(Ldigifit/android/common/structure/domain/api/group/requester/GroupRequester;)V", "query", "", "ixreTixBus", "Ldigifit/android/virtuagym/structure/presentation/screen/ixretix/IxreTixBus;", "getIxreTixBus", "()Ldigifit/android/virtuagym/structure/presentation/screen/ixretix/IxreTixBus;", "setIxreTixBus", "(Ldigifit/android/virtuagym/structure/presentation/screen/ixretix/IxreTixBus;)V", "subscriptions", "Lrx/subscriptions/CompositeSubscription;", "view", "Ldigifit/android/virtuagym/structure/presentation/screen/ixretix/_page/group/presenter/SearchGroupsPresenter$View;", "addNextPage", "", "page", "", "mapToListItems", "", "Ldigifit/android/virtuagym/structure/presentation/screen/ixretix/_page/group/model/SearchGroupsItem;", "groups", "", "Ldigifit/android/common/structure/domain/model/group/Group;", "onListRetrieved", "onLoadNextPage", "nextPage", "onQueryChanged", "onSearchError", "onViewCreated", "onViewPaused", "onViewResumed", "showDataState", "listItems", "showNoDataState", "subscribeOnQueryChanged", "View", "app-fitness_cmaRelease"}, k = 1, mv = {1, 1, 16}
)
public final class SearchGroupsPresenter extends Presenter {
   public final CompositeSubscription subscriptions = new CompositeSubscription();
   public String query;
   public GroupRequester groupRequester;
   public View view;
   public IxreTixBus ixreTixBus;

   public final void addNextPage(final int page) {
      GroupRequester requester = this.groupRequester;
      if (requester == null) {
         Intrinsics.throwUninitializedPropertyAccessException("groupRequester");
         throw null;
      } else {
         Single<List<Group>> searchResult = requester.search(this.query, page, 30);
         Intrinsics.checkExpressionValueIsNotNull(searchResult, "groupRequester.search(qu…, page, RESULTS_PER_PAGE)");
         Subscription subscription = ViewExtensionsKt.runOnBackgroundReturnOnMain(searchResult).subscribe((Action1) (new Action1() {
            @Override
            public final void call(Object obj) {
               List groups = (List)obj;
               SearchGroupsPresenter presenter = SearchGroupsPresenter.this;
               Intrinsics.checkExpressionValueIsNotNull(groups, "it");
               int pageNumber = page;
               if (presenter == null) {
                  throw null;
               }
               ArrayList<SearchGroupsItem> list =  new ArrayList<>();
               View view = presenter.view;
               if (view == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("view");
                  throw null;
               }
                boolean restricted = view.isRestricted();

               SearchGroupsItem item;
               for (Group group: (Iterable<Group>) groups) {
                  item = new SearchGroupsItem(group.groupId, group.name, group.avatar, R.drawable.placeholder_group_small, group.isActiveMember());
                  if (restricted) {
                     if (group.isActiveMember() && group.allowedToPost) {
                        list.add(item);
                     }
                  } else {
                        list.add(item);
                  }
               }

               if (pageNumber == 1) {
                  if (list.isEmpty()) {
                     presenter.showNoDataState();
                  } else {
                     View view1 = presenter.view;
                     if (view1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                     }

                     view1.hideList();
                     View view2 = presenter.view;
                     if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                     }

                     view2.showList();
                     View view3 = presenter.view;
                     if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                     }

                     view3.showGroups(list);
                  }
               } else {
                  View pageView = presenter.view;
                  if (pageView == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("view");
                     throw null;
                  }

                  pageView.appendGroups(list);
               }

            }
         }), (Action1) (new Action1() {
            @Override
            public final void call(Object error) {
               SearchGroupsPresenter presenter = SearchGroupsPresenter.this;
               int pageNumber = page;
               if (presenter == null) {
                  throw null;
               } else {
                  if (pageNumber == 1) {
                     presenter.showNoDataState();
                  }

               }
            }
         }));
         this.subscriptions.add(subscription);
      }
   }

   public final void showNoDataState() {
      View currentView = this.view;
      if (currentView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("view");
         throw null;
      } else {
         currentView.showEmptyState();
         currentView = this.view;
         if (currentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
         } else {
            currentView.showError();
         }
      }
   }

   public interface View {
      void hideList();

      void showList();

      void showEmptyState();

      void showGroups(List<SearchGroupsItem> items);

      void appendGroups(List<SearchGroupsItem> items);

      boolean isRestricted();

      void showError();

      void clearQuery();
   }
}
