package com.evtebex.hinow.main.bean.contact;

import android.widget.ImageView;

import androidx.databinding.BindingAdapter;
import androidx.fragment.app.Fragment;

import com.evtebex.hinow.base.util.image.ImageLoadOptions;
import com.evtebex.hinow.base.util.image.ImageLoader;

import java.util.List;

public class FriendRequestList {

    /**
     * Value of FriendRequest.result for a request still waiting to be handled; isWaitHandle
     * compares against it.
     */
    public static final int WAIT_HANDLE = 10;

    private RequestPage requestPage;

    public RequestPage getRequestPage() {
        return requestPage;
    }

    public void setRequestPage(RequestPage requestPage) {
        this.requestPage = requestPage;
    }

    @Override
    public String toString() {
        return "FriendRequestList{" +
                "requestPage=" + requestPage +
                '}';
    }

    /**
     * One friend request in the list. Static, so it can exist without a FriendRequestList. age is
     * kept as text, and createdTime is not part of toString.
     */
    public static class FriendRequest {

        // 请求结果 10待处理
        private int result;

        // 性别 10男
        private int gender;

        // 申请id
        private String applyId;

        // 头像
        private String avatar;

        // 用户名
        private String username;

        // 国家名
        private String countryName;

        // 用户id
        private String id;

        // 年龄
        private String age;

        // 申请时间
        private long createdTime;

        /**
         * Data binding applies this when both requestUserAvatar and fragment are set on an
         * ImageView. It loads the url through the shared ImageLoader, circle-cropped with a
         * placeholder, for the given fragment.
         */
        @BindingAdapter({"requestUserAvatar", "fragment"})
        public static void loadRequestUserAvatar(ImageView imageView, String url, Fragment fragment) {
            ImageLoader imageLoader = ImageLoader.getInstance();

            ImageLoadOptions loadOptions = new ImageLoadOptions();
            loadOptions.setUrl(url);
            loadOptions.setCircleCrop(true);
            loadOptions.setUsePlaceholder(true);

            imageLoader.load(fragment, imageView, loadOptions);
        }

        public String getAge() {
            return age;
        }

        public String getApplyId() {
            return applyId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCountryName() {
            return countryName;
        }

        public long getCreatedTime() {
            return createdTime;
        }

        public int getGender() {
            return gender;
        }

        public String getId() {
            return id;
        }

        public int getResult() {
            return result;
        }

        public String getUsername() {
            return username;
        }

        /**
         * Only gender 10 counts as male; 0 from an unset field and every other value return false.
         */
        public boolean isMale() {
            return gender == 10;
        }

        /**
         * 是否待处理
         */
        public boolean isWaitHandle() {
            // False for the default result 0 and for any value other than WAIT_HANDLE.
            return result == WAIT_HANDLE;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public void setCreatedTime(long createdTime) {
            this.createdTime = createdTime;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            return "FriendRequest{" +
                    "result=" + result +
                    ", gender=" + gender +
                    ", applyId='" + applyId + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", username='" + username + '\'' +
                    ", countryName='" + countryName + '\'' +
                    ", id='" + id + '\'' +
                    ", age='" + age + '\'' +
                    '}';
        }
    }

    /**
     * Non-static inner class: each RequestPage holds a reference to its enclosing
     * FriendRequestList, unlike the static FriendRequest it contains.
     */
    public class RequestPage {

        private List<FriendRequest> list;

        public List<FriendRequest> getList() {
            return list;
        }

        public void setList(List<FriendRequest> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "RequestPage{" +
                    "list=" + list +
                    '}';
        }
    }
}
