/*
 * Loads the followed and following contact lists and toggles follow status through HiNowApi,
 * keeping the counts and follow state in AccountManager in step with each server reply. Both list
 * types go to one shared contacts LiveData. A follow change posts the target user id to either
 * followedUserId or unfollowedUserId, depending on the state the server returns.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.ExceptionHandler;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.bean.contact.ContactsList;
import com.evtebex.hinow.main.bean.contact.FollowStatus;
import com.evtebex.hinow.main.bean.user.HiNowUserDetail;
import com.evtebex.hinow.main.manager.AccountManager;

import java.util.List;

public class ContactsViewModel extends ViewModel {

    private MutableLiveData<List<HiNowUserDetail>> contacts = new MutableLiveData<>();
    private MutableLiveData<String> followedUserId = new MutableLiveData<>();
    private MutableLiveData<String> unfollowedUserId = new MutableLiveData<>();

    public MutableLiveData<List<HiNowUserDetail>> getContacts() {
        return contacts;
    }

    public MutableLiveData<String> getFollowedUserId() {
        return followedUserId;
    }

    public MutableLiveData<String> getUnfollowedUserId() {
        return unfollowedUserId;
    }

    public void loadContacts(int type, int page, int pageSize) {
        HiNowApi.INSTANCE.queryContactsList(type, page, pageSize)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<ContactsList>() {
                    @Override
                    protected void onSuccess(ContactsList contactsResult) {
                        // Type 10 reads the followed page and stores its total row count as the
                        // followed count. Any other type reads the following page instead, so an
                        // unexpected type value yields the following list.
                        if (type == 10) {
                            AccountManager.instance().setFollowedCount(contactsResult.getFollowedPage().getTotalRow());
                            contacts.setValue(contactsResult.getFollowedPage().getList());
                        } else {
                            AccountManager.instance().setFollowingCount(contactsResult.getFollowingPage().getTotalRow());
                            contacts.setValue(contactsResult.getFollowingPage().getList());
                        }
                    }

                    @Override
                    protected void onFailure(ExceptionHandler.ResponseThrowable e) {
                        super.onFailure(e);
                        // Null is posted to the one LiveData that both list types share, whichever
                        // type was requested.
                        contacts.setValue(null);
                    }
                });
    }

    public void updateFollow(FragmentManager fm, String followedUserId) {
        // The request only names the user. Whether the outcome is a follow or an unfollow comes
        // from the FollowStatus the server returns, not from the caller.
        HiNowApi.INSTANCE.updateFollowStatus(followedUserId)
                .a(IoScheduler.get())
                .a(MainScheduler.get())
                .a(new ApiObserver<FollowStatus>(fm) {
                    @Override
                    protected void onSuccess(FollowStatus followStatus) {
                        AccountManager.instance().updateFollowStatus(followStatus);
                        if (followStatus.isFollow()) {
                            // The parameter shadows the field of the same name, so the field is
                            // reached through ContactsViewModel.this. Without the qualifier the
                            // call would target the String and not compile.
                            ContactsViewModel.this.followedUserId.setValue(followedUserId);
                        } else {
                            unfollowedUserId.setValue(followedUserId);
                        }
                    }
                });
    }
}
