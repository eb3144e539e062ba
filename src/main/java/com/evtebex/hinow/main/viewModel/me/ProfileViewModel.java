/*
 * Sends single profile-field edits to the server and, only once the server accepts one, mirrors
 * the new value into a LiveData here and into AccountManager. The value published is the argument
 * the observer captured, not anything from the response, whose body is ignored. A failed request
 * leaves both the LiveData and AccountManager unchanged. updateAvatar differs from the other four:
 * it has no LiveData and builds its ApiObserver without a FragmentManager.
 */
package com.evtebex.hinow.main.viewModel.me;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evtebex.hinow.main.api.ApiObserver;
import com.evtebex.hinow.main.api.HiNowApi;
import com.evtebex.hinow.main.api.IoScheduler;
import com.evtebex.hinow.main.api.MainScheduler;
import com.evtebex.hinow.main.manager.AccountManager;

public class ProfileViewModel extends ViewModel {

    /**
     * Last nickname accepted through updateNickname; nothing here loads a starting value, so it
     * stays null until the first successful update.
     */
    private MutableLiveData<String> nickname = new MutableLiveData<>();

    private MutableLiveData<String> bio = new MutableLiveData<>();

    /**
     * The same int passed to updateGender; no mapping of values happens here.
     */
    private MutableLiveData<Integer> gender = new MutableLiveData<>();

    private MutableLiveData<String> birthday = new MutableLiveData<>();

    public MutableLiveData<String> getBio() {
        return bio;
    }

    public MutableLiveData<String> getBirthday() {
        return birthday;
    }

    public MutableLiveData<Integer> getGender() {
        return gender;
    }

    public MutableLiveData<String> getNickname() {
        return nickname;
    }

    /**
     * Nothing is stored before the server replies, so a field shown from bio keeps its old value
     * while the request is in flight.
     */
    public void updateBio(FragmentManager fragmentManager, String bio) {
        HiNowApi.INSTANCE
                .updateBio(bio)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<Object>(fragmentManager) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The qualifier is needed because the parameter bio shadows the field; the
                        // unqualified bio on this line and the next is the parameter.
                        ProfileViewModel.this.bio.setValue(bio);
                        AccountManager.getInstance().setBio(bio);
                    }
                });
    }

    public void updateBirthday(FragmentManager fragmentManager, String birthday) {
        HiNowApi.INSTANCE
                .updateBirthday(birthday)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<Object>(fragmentManager) {
                    @Override
                    protected void onSuccess(Object o) {
                        // Same shadowing as in updateBio; the LiveData is set before
                        // AccountManager.
                        ProfileViewModel.this.birthday.setValue(birthday);
                        AccountManager.getInstance().setBirthday(birthday);
                    }
                });
    }

    public void updateNickname(FragmentManager fragmentManager, String nickname) {
        HiNowApi.INSTANCE
                .updateNickname(nickname)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<Object>(fragmentManager) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The nickname parameter shadows the field, so only the qualified name
                        // reaches the LiveData.
                        ProfileViewModel.this.nickname.setValue(nickname);
                        AccountManager.getInstance().setNickname(nickname);
                    }
                });
    }

    public void updateGender(FragmentManager fragmentManager, int gender) {
        HiNowApi.INSTANCE
                .updateGender(gender)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<Object>(fragmentManager) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The int parameter is boxed into the Integer LiveData here.
                        ProfileViewModel.this.gender.setValue(gender);
                        AccountManager.getInstance().setGender(gender);
                    }
                });
    }

    /**
     * Only AccountManager receives the new avatar on success, since no LiveData here tracks it.
     */
    public void updateAvatar(String avatar) {
        HiNowApi.INSTANCE
                .updateAvatar(avatar)
                .a(IoScheduler.getInstance())
                .a(MainScheduler.getInstance())
                .a(new ApiObserver<Object>() {

                    @Override
                    protected void onSuccess(Object o) {
                        AccountManager.getInstance().setAvatar(avatar);
                    }
                });
    }
}
