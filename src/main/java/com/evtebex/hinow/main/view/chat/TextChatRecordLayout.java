/*
 * Shows a scrolling list of text chat records and a single notification line. initView binds the
 * two views. init stores the activity reference and builds the adapter with a bottom-stacked
 * layout manager. The add, delete and lookup methods only act after init; before it they do
 * nothing or return null, while setListener needs the adapter to exist. Records are matched by id,
 * and the add and delete paths lock the adapter's item list while they search it.
 * mNotificationShow mirrors the notification view's visibility, so release and showNotifcation
 * only change it on a transition.
 */
package com.evtebex.hinow.main.view.chat;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtebex.hinow.base.util.LayoutDirectionUtil;
import com.evtebex.hinow.base.util.LogHolder.Logger;
import com.evtebex.hinow.base.view.common.BaseConstrainLayout;
import com.evtebex.hinow.main.adapter.TextChatRecordAdapter;
import com.evtebex.hinow.main.bean.chat.ChatNotification;
import com.evtebex.hinow.main.bean.chat.TextChatRecord;

import java.lang.ref.WeakReference;
import java.util.List;

import tv.hinow.mobile.R;

public class TextChatRecordLayout extends BaseConstrainLayout {

    private static final String TAG = "TextChatRecordLayout";

    /**
     * Held weakly and handed on to the adapter; this view never dereferences it itself.
     */
    private WeakReference<Activity> mActRef;

    private TextView mNotificationTV;
    private RecyclerView mChatRecordRV;

    private TextChatRecordAdapter mTextChatRecordAdapter;

    /**
     * True once showNotifcation has made mNotificationTV visible; release resets it.
     */
    private boolean mNotificationShow;

    public TextChatRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initChatRecordRV() {
        mTextChatRecordAdapter = new TextChatRecordAdapter();
        mTextChatRecordAdapter.setActivityRef(mActRef);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Items are laid out from the bottom edge, so a short list sits against the bottom of the
        // RecyclerView.
        linearLayoutManager.setStackFromEnd(true);

        mChatRecordRV.setLayoutManager(linearLayoutManager);
        mChatRecordRV.setAdapter(mTextChatRecordAdapter);
    }

    /**
     * 添加聊天记录
     *
     * @param record 聊天记录
     */
    public void addTextChatRecord(TextChatRecord record) {
        if (mTextChatRecordAdapter != null) {
            boolean find = false;

            // Locks the same list object as deleteTextChatRecord, so a search here cannot
            // interleave with a removal there.
            List<TextChatRecord> recordList = mTextChatRecordAdapter.getItems();
            synchronized (recordList) {
                for (int i = 0; i < mTextChatRecordAdapter.getItemCount(); i++) {
                    TextChatRecord tempRecord = mTextChatRecordAdapter.getItem(i);
                    // getId() is dereferenced on every stored record, so each record in the
                    // adapter is expected to carry a non-null id.
                    if (tempRecord.getId().equals(record.getId())) {
                        find = true;
                        boolean isEmpty = TextUtils.isEmpty(tempRecord.getContent());
                        tempRecord.setContent(record.getContent());

                        // Only a row whose old content was empty is redrawn. An existing record
                        // with content "" receiving "hi" triggers notifyItemChanged(i), while an
                        // existing "hi" replaced by "hello" only updates the object.
                        if (isEmpty) {
                            mTextChatRecordAdapter.notifyItemChanged(i);
                        }
                        break;
                    }
                }
            }

            // An id not yet in the list is appended through the adapter, so a repeated id never
            // adds a second row.
            if (!find) {
                Logger.debug(TAG, "addTextChatRecord " + record.toString());

                mTextChatRecordAdapter.addItem(record);
            }

            // Runs after both the update path and the append path.
            mChatRecordRV.smoothScrollToPosition(0);
        }
    }

    /**
     * 删除聊天记录
     *
     * @param id 记录id
     */
    public void deleteTextChatRecord(String id) {
        if (mTextChatRecordAdapter != null) {
            List<TextChatRecord> recordList = mTextChatRecordAdapter.getItems();
            synchronized (recordList) {
                TextChatRecord removeRecord = null;
                for (TextChatRecord chatRecord : mTextChatRecordAdapter.getItems()) {
                    if (chatRecord.getId().equals(id)) {
                        removeRecord = chatRecord;
                        break;
                    }
                }

                if (removeRecord != null) {
                    mTextChatRecordAdapter.removeItem(removeRecord);
                }
            }
        }
    }

    /**
     * 根据id获取聊天记录
     *
     * @param id 记录id
     * @return 聊天记录
     */
    public TextChatRecord getTextChatRecord(String id) {
        if (mTextChatRecordAdapter != null) {
            for (TextChatRecord chatRecord : mTextChatRecordAdapter.getItems()) {
                if (chatRecord.getId().equals(id)) {
                    return chatRecord;
                }
            }
        }

        return null;
    }

    public void init(WeakReference<Activity> actRef) {
        mActRef = actRef;

        initChatRecordRV();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_text_chat_record;
    }

    @Override
    public void initView(Context context, AttributeSet attrs, View view) {
        mNotificationTV = view.findViewById(R.id.notification_tv);
        mChatRecordRV = view.findViewById(R.id.record_rv);
    }

    /**
     * Empties the adapter but keeps it, and hides the notification if it was shown.
     */
    public void release() {
        if (mTextChatRecordAdapter != null) {
            mTextChatRecordAdapter.clearItems();
        }

        if (mNotificationShow) {
            mNotificationShow = false;
            mNotificationTV.setVisibility(GONE);
        }
    }

    /**
     * Must follow init, since the adapter is created there.
     */
    public void setListener(TextChatRecordAdapter.OnRecordClickListener listener) {
        mTextChatRecordAdapter.setListener(listener);
    }

    public void showNotifcation(ChatNotification notification) {
        if (!mNotificationShow) {
            mNotificationShow = true;
            mNotificationTV.setVisibility(VISIBLE);
        }

        // The text is the username, a space, then the action. The username alone goes in the array
        // argument, together with the notification username colour.
        String notificationContent = notification.getUsername() + " " + notification.getAction();

        LayoutDirectionUtil.highlightText(mNotificationTV, notificationContent, new String[]{notification.getUsername()},
                getResources().getColor(R.color.color_notification_username), null);
    }

}
