package permission;

import android.Manifest;

/** The runtime permissions that each feature asks for together. */
public final class PermissionGroup {

    /** Reading and saving pictures, videos and the image cache. */
    public static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /** Needed before the image pipeline (disk cache) is set up at start. */
    public static final String[] REQUIRED = STORAGE;
    /** Asked for on the launch screen and before picking from the gallery. */
    public static final String[] CHECK_IN_PERMISSIONS = STORAGE;

    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] CAMERA_PERMISSIONS = CAMERA;

    public static final String[] RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};

    /** Shooting a video records picture and sound. */
    public static final String[] SHOOT_VIDEO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    public static final String[] SHOOT_VIDEO_PERMISSIONS = SHOOT_VIDEO;

    public static final String[] AUDIO_ONLY = RECORD_AUDIO;
    public static final String[] VOICE_CALL = RECORD_AUDIO;
    public static final String[] VOICE_CALL_PERMISSIONS = RECORD_AUDIO;

    public static final String[] CAMERA_AUDIO = SHOOT_VIDEO;
    public static final String[] VIDEO_CALL = SHOOT_VIDEO;
    public static final String[] VIDEO_CALL_PERMISSIONS = SHOOT_VIDEO;

    private PermissionGroup() {
    }
}
