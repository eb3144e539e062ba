/*
 * Backs up the local chat users and messages to remote storage and restores them, each as one
 * asynchronous chain guarded by a busy flag. Backup runs a ThreadExecutor task that writes both
 * lists as JSON text files, zips them into chat_user_2.zip and removes the text files, then
 * uploads the zip through OssManager and deletes it after a successful upload. Restore asks the
 * API for the backup file URL, checks that the file exists, downloads it under the same zip name,
 * unzips it, and writes messages and then chat users back to their repositories. Each path that
 * ends a chain here clears the matching flag, closes the dialog and reports to the callback.
 */
package analytics;

import android.text.TextUtils;

import app.account.AccountSession;
import app.dialog.LoadingDialog;
import logging.Logger;
import app.network.RxSchedulers;
import prefs.PreferenceManager;
import app.util2.ZipUtil;
import app.util3.AppContext;
import app.util3.FileUtil;
import app.util3.GsonUtil;
import app.util3.SingletonHolder;

import com.google.gson.reflect.TypeToken;
import com.evtebex.base.thread.ThreadExecutor;
import com.evtebex.base.ui.activity.BaseActivity;
import com.evtebex.main.api.ApiClient;
import com.evtebex.main.api.ExceptionHandler;
import com.evtebex.main.api.LoadingSubscriber;
import com.evtebex.main.api.RxResultHandler;
import com.evtebex.main.bean.oss.QueryFilePathResult;
import com.evtebex.main.db.model.HiNowDbChatUser;
import com.evtebex.main.db.model.HiNowDbMessage;
import com.evtebex.main.db.repository.ChatUserRepository;
import com.evtebex.main.db.repository.MessageRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.hinow.mobile.R;

public class BackupManager {

    /**
     * Set when startBackup begins and cleared when the backup chain ends; while it is set, a
     * further startBackup call only reports onBusy. Callers that reach the shared instance through
     * getInstance all share this guard.
     */
    private boolean isBackingUp;
    /**
     * Same guard for restores, kept apart from isBackingUp, so nothing here stops a backup and a
     * restore from running at the same time.
     */
    private boolean isRestoring;

    /**
     * Holds the dialog shown for the running backup or restore; it stays null when the caller
     * passed no activity.
     */
    private LoadingDialog backupDialog;
    private LoadingDialog restoreDialog;

    /**
     * Dismisses and forgets the dialog only while it is showing. A null field makes this a no-op,
     * so every end-of-backup path can call it without checking.
     */
    private void dismissBackupDialog() {
        if (backupDialog != null && backupDialog.isShowing()) {
            backupDialog.dismiss();
            backupDialog = null;
        }
    }

    private void dismissRestoreDialog() {
        if (restoreDialog != null && restoreDialog.isShowing()) {
            restoreDialog.dismiss();
            restoreDialog = null;
        }
    }

    /**
     * Creates a fresh non-cancelable dialog and replaces any earlier reference, so the user cannot
     * back out of it and it closes only through dismissBackupDialog.
     */
    private void showBackupDialog(BaseActivity activity) {
        backupDialog = new LoadingDialog(activity);
        backupDialog.setMessage(activity.getString(R.string.settings_backup_in_progress));
        backupDialog.setCancelable(false);
        backupDialog.show();
    }

    /**
     * Restore counterpart of showBackupDialog, with the restore message and closed only through
     * dismissRestoreDialog.
     */
    private void showRestoreDialog(BaseActivity activity) {
        restoreDialog = new LoadingDialog(activity);
        restoreDialog.setMessage(activity.getString(R.string.settings_restore_in_progress));
        restoreDialog.setCancelable(false);
        restoreDialog.show();
    }

    /**
     * Returns the object handed out by instanceProvider, which is built by its instance()
     * override; the busy flags and dialogs live on that object.
     */
    public static BackupManager getInstance() {
        return instanceProvider.getInstance();
    }

    private static SingletonHolder<BackupManager> instanceProvider = new SingletonHolder<BackupManager>() {
        @Override
        public BackupManager instance() {
            return new BackupManager();
        }
    };

    /**
     * Entry point for a backup. activity may be null to run without a dialog, and callback may be
     * null to run without reporting.
     */
    public void startBackup(BaseActivity activity, BackupCallback callback) {
        if (isBackingUp) {
            Logger.e("BackupManager", "data is backing up...");
            if (callback != null) {
                callback.onBusy();
            }
            return;
        }
        Logger.i("BackupManager", "start backup");
        // The flag is set before the background task is queued, so a second call that arrives
        // before the task finishes gets onBusy.
        isBackingUp = true;
        if (activity != null) {
            showBackupDialog(activity);
        }
        // doInBackground builds the zip and returns its path or null; onPostExecute receives that
        // value and either reports an error or starts the upload.
        ThreadExecutor.getInstance().execute(new ThreadExecutor.Task<String>() {
            @Override
            protected String doInBackground() {
                //获取联系人
                String chatUserPath = null;
                // Chat users go first. A null or empty list skips the file entirely and leaves
                // chatUserPath null.
                List<HiNowDbChatUser> chatUserList = ChatUserRepository.getInstance().getDao().getAllByCreatedTimeDesc();
                if (chatUserList != null && !chatUserList.isEmpty()) {
                    String chatUserListString = GsonUtil.getInstance().getGson().toJson(chatUserList);
                    File chatUserFile = new File(FileManager.getChatUserDir() + "/chat_user_2.txt");
                    // A leftover file from an earlier run is removed so that createNewFile can
                    // succeed; createNewFile returns false if the file still exists, and then no
                    // path is recorded for this part.
                    if (chatUserFile.exists()) {
                        boolean isOk = chatUserFile.delete();
                        Logger.i("BackupManager", "delete old chat_user_2.txt " + (isOk ? "success" : "failed"));
                    }
                    try {
                        boolean isOk = chatUserFile.createNewFile();
                        Logger.i("BackupManager", "create new chat_user_2.txt " + (isOk ? "success" : "failed"));
                        if (isOk) {
                            // chatUserPath is set only after the write returns, so an exception
                            // while saving leaves it null and keeps the file out of the zip.
                            FileUtil.saveString(chatUserFile, chatUserListString);
                            chatUserPath = chatUserFile.getAbsolutePath();
                        }
                    } catch (Exception e) {
                        Logger.e("BackupManager", "save chatUserList failed -> " + e.getMessage());
                    }
                }
                //获取消息
                String messagePath = null;
                // Messages follow the same steps as chat users and are written to message_2.txt in
                // the same directory.
                List<HiNowDbMessage> messageList = MessageRepository.getInstance().getDao().getAll();
                if (messageList != null && !messageList.isEmpty()) {
                    String messageListString = GsonUtil.getInstance().getGson().toJson(messageList);
                    File messageFile = new File(FileManager.getChatUserDir() + "/message_2.txt");
                    if (messageFile.exists()) {
                        boolean isOk = messageFile.delete();
                        Logger.i("BackupManager", "delete old message_2.txt " + (isOk ? "success" : "failed"));
                    }
                    try {
                        boolean isOk = messageFile.createNewFile();
                        Logger.i("BackupManager", "create new message_2.txt " + (isOk ? "success" : "failed"));
                        if (isOk) {
                            FileUtil.saveString(messageFile, messageListString);
                            messagePath = messageFile.getAbsolutePath();
                        }
                    } catch (Exception e) {
                        Logger.e("BackupManager", "save messageList failed -> " + e.getMessage());
                    }
                }
                // With neither file written there is nothing to upload, and returning null makes
                // onPostExecute report an error. Example: no chat users and no messages give two
                // null paths and end here.
                if (TextUtils.isEmpty(chatUserPath) && TextUtils.isEmpty(messagePath)) {
                    return null;
                }
                // Collects only the files that were written, so the zip holds one or two entries.
                // With chat users but no messages, it contains chat_user_2.txt alone.
                List<String> fileList = new ArrayList<>();
                if (!TextUtils.isEmpty(chatUserPath)) {
                    fileList.add(chatUserPath);
                }
                if (!TextUtils.isEmpty(messagePath)) {
                    fileList.add(messagePath);
                }
                if (!fileList.isEmpty()) {
                    String zipPath = FileManager.getChatUserDir() + "/chat_user_2.zip";
                    boolean compressed;
                    try {
                        // The text files are deleted after compressFiles returns without throwing,
                        // which leaves only the zip on disk. An exception skips the deletions and
                        // yields a null result.
                        compressed = FileUtil.compressFiles(fileList, zipPath, false);
                        Logger.i("BackupManager", "zip chat_user_2.zip success -> " + zipPath);
                        if (!TextUtils.isEmpty(chatUserPath)) {
                            boolean chatUserTxtDeleted = new File(chatUserPath).delete();
                            Logger.i("BackupManager", "delete chat_user_2.txt " + (chatUserTxtDeleted ? "success" : "failed"));
                        }
                        if (!TextUtils.isEmpty(messagePath)) {
                            boolean messageTxtDeleted = new File(messagePath).delete();
                            Logger.i("BackupManager", "delete message_2.txt " + (messageTxtDeleted ? "success" : "failed"));
                        }
                    } catch (Exception e) {
                        compressed = false;
                        Logger.e("BackupManager", "zip chat_user_2.zip failed -> " + e.getMessage());
                    }
                    // The boolean from compressFiles decides the outcome: false returns null, so
                    // the upload is skipped and an error is reported.
                    return compressed ? zipPath : null;
                } else {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String result) {
                // An empty result stands for every failure in doInBackground, so the caller only
                // sees a generic message.
                if (TextUtils.isEmpty(result)) {
                    isBackingUp = false;
                    dismissBackupDialog();
                    if (callback != null) {
                        callback.onError("Unknown Exception");
                    }
                } else {
                    // The local zip is kept when the upload fails and is removed only in
                    // onUploadSuccess.
                    OssManager.getInstance().uploadFile(null, 50, -1, result, AccountSession.getInstance().getUserIdString(), "", new OssManager.UploadCallback() {
                        @Override
                        public void onUploadFailed(String msg) {
                            isBackingUp = false;
                            dismissBackupDialog();
                            if (callback != null) {
                                callback.onError(msg);
                            }
                        }

                        @Override
                        public void onUploadSuccess(String url) {
                            // The returned URL is not used. Success deletes the local zip and
                            // stores the current time in milliseconds, as a string, under
                            // last_backup_data_time.
                            boolean isOk = new File(result).delete();
                            PreferenceManager.getInstance().put("last_backup_data_time", String.valueOf(System.currentTimeMillis()));
                            Logger.i("BackupManager", "delete chat_user_2.zip "+(isOk ? "success" : "failed"));
                            Logger.i("BackupManager", "backup success");
                            // The flag is cleared before the callback runs, so a callback that
                            // starts another backup is not reported as busy.
                            isBackingUp = false;
                            dismissBackupDialog();
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Entry point for a restore. Like startBackup, it rejects overlapping calls with onBusy and
     * shows a dialog only when an activity is given.
     */
    public void startRestore(BaseActivity activity, RestoreCallback callback) {
        if (isRestoring) {
            Logger.e("BackupManager", "data is restoring...");
            if (callback != null) {
                callback.onBusy();
            }
            return;
        }
        Logger.i("BackupManager", "start restore");
        isRestoring = true;
        if (activity != null) {
            showRestoreDialog(activity);
        }
        // The chain runs requestRestoreFile, then downloadBackupFile, then restoreFromZip; each
        // step either calls the next one or ends the restore.
        requestRestoreFile(activity, callback);
    }

    private void requestRestoreFile(BaseActivity activity, RestoreCallback callback) {
        // Asks the API for the stored backup location. The response passes through the result
        // transformer and then the scheduler transformer before it reaches the subscriber below.
        ApiClient.apiService.queryFilePath(320)
                .compose(RxResultHandler.resultTransformer())
                .compose(RxSchedulers.schedulersTransformer())
                .subscribe(new LoadingSubscriber<QueryFilePathResult>() {
                    @Override
                    protected void showError(ExceptionHandler.ResponseException responseException) {
                        // The base error handling runs first, then the restore is ended with the
                        // exception's message.
                        super.showError(responseException);
                        isRestoring = false;
                        dismissRestoreDialog();
                        if (callback != null) {
                            callback.onError(responseException.getMessage());
                        }
                    }

                    @Override
                    protected void onSuccess(QueryFilePathResult result) {
                        // A response without a URL leaves nothing to download and is reported with
                        // the app's unknown-exception string.
                        if (TextUtils.isEmpty(result.getUrl())) {
                            isRestoring = false;
                            dismissRestoreDialog();
                            if (callback != null) {
                                callback.onError(AppContext.getInstance().getString(R.string.common_unknown_exception));
                            }
                        } else {
                            downloadBackupFile(activity, result.getUrl(), callback);
                        }
                    }
                });
    }

    private void downloadBackupFile(BaseActivity activity, String url, RestoreCallback callback) {
        // Only onFileExists is overridden. A missing remote file ends the restore with onCancelled
        // rather than onError, so "no backup" is reported apart from failures.
        OssManager.getInstance().checkFileExist(url, new OssManager.UploadCallback() {
            @Override
            public void onFileExists(boolean isExist) {
                if (isExist) {
                    try {
                        // The old zip is removed and an empty file is created first, so a failure
                        // to create the target file is caught before any download starts.
                        final File chatUserZipFile = new File(FileManager.getChatUserDir() + "/chat_user_2.zip");
                        if (chatUserZipFile.exists()) {
                            boolean isOk = chatUserZipFile.delete();
                            Logger.i("BackupManager", "delete old chat_user_2.zip " + (isOk ? "success" : "failed"));
                        }
                        boolean isOk = chatUserZipFile.createNewFile();
                        if (isOk) {
                            if (callback != null) {
                                // Fires once the target file exists and before downloadFile is
                                // called.
                                callback.onDownloadStarted();
                            }
                            OssManager.getInstance().downloadFile(url, FileManager.getChatUserDir(), "chat_user_2.zip", new OssManager.UploadCallback() {
                                @Override
                                public void onDownloadFailed(String msg) {
                                    isRestoring = false;
                                    dismissRestoreDialog();
                                    if (callback != null) {
                                        callback.onError(msg);
                                    }
                                }

                                @Override
                                public void onDownloaded(String path) {
                                    // The path argument is not used. The zip is read from
                                    // chatUserZipFile, which names the same directory and file
                                    // name that were given to downloadFile.
                                    restoreFromZip(chatUserZipFile.getAbsolutePath(), callback);
                                }
                            });
                        } else {
                            Logger.e("BackupManager", "create chat_user_2.zip failed");
                            isRestoring = false;
                            dismissRestoreDialog();
                            if (callback != null) {
                                callback.onError("Unknown Exception");
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in this block, such as one from createNewFile, ends the
                        // restore with the exception message.
                        Logger.e("BackupManager", "onFileExist -> " + e.getMessage());
                        isRestoring = false;
                        dismissRestoreDialog();
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                    }
                } else {
                    isRestoring = false;
                    dismissRestoreDialog();
                    if (callback != null) {
                        callback.onCancelled();
                    }
                }
            }
        });
    }

    /**
     * Each text file is deleted right after it is read and before its contents are parsed, and the
     * zip is deleted right after unzipping.
     */
    private void restoreFromZip(String zipPath, RestoreCallback callback) {
        try {
            //解压
            File chatUserZipFile = new File(zipPath);
            // Unzipping into the chat user directory recreates message_2.txt and chat_user_2.txt
            // at the paths the backup wrote them from.
            ZipUtil.INSTANCE.unzip(zipPath, FileManager.getChatUserDir());
            boolean zipDeleted = chatUserZipFile.delete();
            Logger.i("BackupManager", "delete message_2.zip " + (zipDeleted ? "success" : "failed"));
            //恢复消息
            String messagePath = FileManager.getChatUserDir() + "/message_2.txt";
            String messageListString = FileUtil.readFileToString(messagePath, "utf-8");
            boolean messageTxtDeleted = new File(messagePath).delete();
            Logger.i("BackupManager", "delete message_2.txt " + (messageTxtDeleted ? "success" : "failed"));
            // Messages are restored before chat users. A parse failure here is only logged and the
            // restore goes on, while a chat user parse failure below ends it with an error;
            // messages already saved stay saved.
            if (!TextUtils.isEmpty(messageListString)) {
                try {
                    List<HiNowDbMessage> messageList = GsonUtil.getInstance().getGson().fromJson(messageListString, new TypeToken<List<HiNowDbMessage>>(){}.getType());
                    Logger.i("BackupManager", "decrypt message_2.txt success");
                    if (messageList != null && !messageList.isEmpty()) {
                        MessageRepository.getInstance().saveMessageList(messageList);
                    }
                } catch (Exception e) {
                    Logger.e("BackupManager", "decrypt message_2.txt failed -> " + e.getMessage());
                }
            }
            //恢复联系人
            String chatUserPath = FileManager.getChatUserDir() + "/chat_user_2.txt";
            String chatUserListString = FileUtil.readFileToString(chatUserPath, "utf-8");
            boolean chatUserTxtDeleted = new File(chatUserPath).delete();
            Logger.i("BackupManager", "delete chat_user_2.txt " + (chatUserTxtDeleted ? "success" : "failed"));
            // An empty chat user file still counts as success: need_load_chat_user is set to false
            // and the restore time is recorded, without touching the chat user repository.
            if (TextUtils.isEmpty(chatUserListString)) {
                Logger.i("BackupManager", "restore success");
                //保存标志位
                PreferenceManager.getInstance().put("need_load_chat_user", false);
                PreferenceManager.getInstance().put("last_restore_data_time", String.valueOf(System.currentTimeMillis()));
                //回调
                isRestoring = false;
                dismissRestoreDialog();
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                List<HiNowDbChatUser> chatUserList;
                try {
                    chatUserList = GsonUtil.getInstance().getGson().fromJson(chatUserListString, new TypeToken<List<HiNowDbChatUser>>(){}.getType());
                } catch (Exception e) {
                    Logger.e("BackupManager", "decrypt chat_user_2.txt failed -> " + e.getMessage());
                    isRestoring = false;
                    dismissRestoreDialog();
                    if (callback != null) {
                        callback.onError("Unknown Exception");
                    }
                    return;
                }
                if (chatUserList != null && !chatUserList.isEmpty()) {
                    Logger.i("BackupManager", "decrypt chat_user_2.txt success");
                    // Each user's last message gets a chat type before saving. The checks run in
                    // order: notification 1, customer service 5, a stranger's message not sent by
                    // me 2, otherwise 3. Example: a user who is neither notification nor customer
                    // service, whose last message is marked stranger but was sent by me, gets 3.
                    for (HiNowDbChatUser user : chatUserList) {
                        //会话类型：通知1，客服5，陌生人2，其他3
                        int chatUserType =
                                user.isNotification() ?
                                        1 :
                                        user.isCustomerService() ?
                                            5 : user.getLastMessage() != null &&
                                                    user.getLastMessage().isStranger() &&
                                                    !user.getLastMessage().isMySend() ?
                                                    2 :
                                                    3;
                        // Users without a last message are saved unchanged, because the type is
                        // stored on the message.
                        if (user.getLastMessage() != null) {
                            user.getLastMessage().setChatUserType(chatUserType);
                        }
                    }
                    // Success is reported only after both the save and the reload from the
                    // database have called back; need_load_chat_user is cleared between the two.
                    ChatUserRepository.getInstance().saveChatUserList(chatUserList, new ChatUserRepository.ChatUserCallback() {
                        @Override
                        public void onSaved() {
                            //保存标志位
                            PreferenceManager.getInstance().put("need_load_chat_user", false);
                            ChatUserRepository.getInstance().loadChatUsersFromDb(new ChatUserRepository.ChatUserCallback() {
                                @Override
                                public void onLoaded() {
                                    Logger.i("BackupManager", "restore success");
                                    PreferenceManager.getInstance().put("last_restore_data_time", String.valueOf(System.currentTimeMillis()));
                                    isRestoring = false;
                                    dismissRestoreDialog();
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }
                            }, false);
                        }
                    });
                } else {
                    // A list that parses to null or empty ends the same way as an empty file.
                    Logger.i("BackupManager", "restore success");
                    //保存标志位
                    PreferenceManager.getInstance().put("need_load_chat_user", false);
                    PreferenceManager.getInstance().put("last_restore_data_time", String.valueOf(System.currentTimeMillis()));
                    isRestoring = false;
                    dismissRestoreDialog();
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures from unzipping, file reads and anything else not handled inside,
            // and ends the restore with the exception message.
            Logger.e("BackupManager", "decrypt failed -> " + e.getMessage());
            isRestoring = false;
            dismissRestoreDialog();
            if (callback != null) {
                callback.onError(e.getMessage());
            }
        }
    }

    /**
     * Backup outcomes. Each path shown above ends in one of these, and onBusy means a backup was
     * already running.
     */
    public interface BackupCallback {

        void onSuccess();

        void onError(String msg);

        void onBusy();

    }

    /**
     * Restore outcomes. onCancelled means no backup file exists remotely, and onDownloadStarted is
     * a progress notice sent before the final outcome once the download begins.
     */
    public interface RestoreCallback {

        void onSuccess();

        void onError(String msg);

        void onCancelled();

        void onBusy();

        void onDownloadStarted();

    }

    /**
     * Empty onBusy and onDownloadStarted let a caller implement only onSuccess, onError and
     * onCancelled.
     */
    public static abstract class RestoreCallbackAdapter implements RestoreCallback {

        @Override
        public void onBusy() {

        }

        @Override
        public void onDownloadStarted() {

        }

    }

}
