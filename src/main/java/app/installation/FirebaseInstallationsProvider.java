/*
 * Declares Task-based asynchronous access to an installation ID string and to an installation
 * token result that takes a refresh flag.
 */
package app.installation;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface FirebaseInstallationsProvider {

    @NonNull
    Task<String> getId();

    @NonNull
    Task<com.google.firebase.installations.InstallationTokenResult> getInstallationToken(boolean forceRefresh);
}
