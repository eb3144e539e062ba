package app.installation;

import androidx.annotation.NonNull;

import task.Task;

/**
 * Supplies the installation ID and installation token as asynchronous tasks.
 */
public interface FirebaseInstallationsProvider {

    @NonNull
    Task<String> getId();

    @NonNull
    Task<com.google.firebase.installations.f_2> getInstallationToken(boolean forceRefresh);
}
