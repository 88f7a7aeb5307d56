/*
 * Shared constants for the camera app: picture aspect categories, camera facing ids, capture-mode
 * and setting strings, intent extra keys and request codes, video sizes, storage thresholds and
 * status codes, parameter update flags and handler message codes. Every field of an interface is
 * implicitly public static final. Its primitive and String values are compile-time constants that
 * are copied into each class using them, so changing one means recompiling those classes.
 */
package com.oppo.camera;

public interface CameraConstant {
	int PICTURE_SIZE_5_3 = 0;
	int PICTURE_SIZE_4_3 = 1;
	int PICTURE_SIZE_16_9 = 2;
	int PICTURE_SIZE_OTHER = 3;
	
	int REAR_CAMERA = 0;
	int FRONT_CAMERA = 1;
	
    String CAPTURE_MODE_COMMON = "common";
    String CAPTURE_MODE_AUDIO = "audio";
    String CAPTURE_MODE_PANORAMA = "panorama";
    String CAPTURE_MODE_YITAOSCAN = "qrcode";
    String CAPTURE_MODE_SKINBEAUTY = "beauty";
    String CAPTURE_MODE_BURSTSHOT = "burstshot";
    String CAPTURE_MODE_SUPERZOOM = "superzoom";
    String CAPTURE_MODE_YITAOPOSTER = "poster";
    String CAPTURE_MODE_GIF = "gif";
    String CAPTURE_MODE_TIMELAPSE = "timelapse";
    String CAPTURE_MODE_MULTIFOCUS = "multifocus";
    String CAPTURE_MODE_HDR = "hdr";
    String CAPTURE_MODE_SLOWSHUTTER = "slowshtr";
    String CAPTURE_MODE_CONTINUOUS = "Continuous";
	
    /**
     * The speech, setting-state and shutter-sound pairs all use the same "on" and "off" strings,
     * so String.equals cannot tell the groups apart.
     */
    String SPEECH_ON			= "on" ;
    String SPEECH_OFF			= "off" ;
    String SETTING_STATE_ON		= "on";
    String SETTING_STATE_OFF	= "off";
    String STORAGE_PLACE_UNINITIED = "uninitied";
    String STORAGE_PLACE_INVALID   = "invalid";
    /**
     * Internal storage is encoded as "on" and external as "off", the same strings as
     * SETTING_STATE_ON and SETTING_STATE_OFF, so a stored value alone does not show which group it
     * belongs to.
     */
    String STORAGE_PLACE_INTERNAL  = "on";
    String STORAGE_PLACE_EXTERNAL  = "off";
	
    String SHUTTER_SOUND_ON	 = "on";
    String SHUTTER_SOUND_OFF = "off";
	
    String URI = "content://com.oppo.gallery3d.albumsprovider/locked_pictures";
    /**
     * Direction bits sit in the low nibble and speed bits in the next one, so one of each can be
     * ORed into a single int; for example, OPPO_DIR_UP | OPPO_DIR_SPEED_LOW gives 0x12.
     */
    int OPPO_DIR_DOWN =  0x01;
    int OPPO_DIR_UP = 0x02;
    int OPPO_DIR_SPEED_LOW = 0x10;
    int OPPO_DIR_SPEED_HIGHT = 0x20;
    String OPEN_PNG_NAME = "open.png";
    String ZSL_ON = "on";
    String ZSL_OFF = "off";
	
    /*
     * Entry from main menu.
     */
    int CAMERA_ENTRY_FROM_MAINMENU = 1 ;
    /*
     * Entry from another app.
     */
    int CAMERA_ENTRY_FROM_OTHER_APP = CAMERA_ENTRY_FROM_MAINMENU + 1 ;
    
    /**
     * CAMERA_ENTRY_FROM_OTHER_APP evaluates to 1 + 1 = 2, so the three entry codes are 1, 2 and 3.
     */
    int VCAMERA_ENTRY_FROM_OTHER_APP = 3;
	
    int REQUEST_CROP = 1000;
    
    int REQUEST_DOWNLOADMGR = 1001;
    int REQUEST_RETURN_DOWNLOADMGR = 1002;
    /**
     * Intent extra keys.
     */
    String CAMERA_INTENT_DATA         = "camera_intent_data";
    String CAMERA_INTENT_DATA_PLUGINS = "camera_intent_data_plugins";

    String DOWNLOAD_INTENT_DATA_PLUGINS = "download_intent_data_plugins";
    String DOWNLOAD_INTENT_DATA_MODE    = "download_intent_data_mode";
    String DOWNLOAD_INTENT_DATA         = "download_intent_data";
    String DOWNLOAD_IMAGE_LIST          = "download_image_list";
	
    String PLATFORM_OPPO = "oppo.sw.solution.device";
    String PLATFORM_MTK  = "oppo.hw.manufacturer.mtk";
    String PLATFORM_QUALCOMM = "oppo.hw.manufacturer.qualcomm";
    String PLATFORM_ROM = "oppo.sw.solution.rom";
    String PIXEL_FORMAT_JPEG = "jpeg" ;
    String ACTION_REC = "record" ;
    String ACTION_SHOT = "shot" ;
    String PIXEL_FORMAT_RAW = "raw" ;
    String QC_FORMAT_NV12_VENUS = "nv12-venus" ;
    String KEY_PICTURE_FORMAT = "picture-format" ;
    String KEY_PREVIEW_FORMAT = "preview-format" ;
    String REC_MODE_480P = "rec_480p" ;
    String REC_MODE_720P = "rec_720p" ;
    String REC_MODE_1080p = "rec_1080p" ;
    String REC_MODE_HDR         = "rec_hdr";
    String REC_MODE_SLOW_PLAYBACK = "rec_slow_playback";
    String REC_MODE_TRACKER = "rec_tracker";
    String REC_MODE_4kuhd = "rec_4kuhd";
    /**
     * 480p is 640x480, a 4:3 frame, while 720p and 1080p are both 16:9.
     */
    int VIDEO_480P_WIDTH = 640 ;
    int VIDEO_480P_HEIGHT = 480 ;
    int VIDEO_720P_WIDTH = 1280 ;
    int VIDEO_720P_HEIGHT = 720 ;
    int VIDEO_1080P_WIDTH = 1920 ;
    int VIDEO_1080P_HEIGHT = 1080 ;
    /**
     * 1024 * 1024 is computed in int as 1048576 and then widened to double. Dividing a pixel count
     * by it gives megapixels, for example 4096 x 3072 = 12582912, and 12582912 / 1048576 = 12.0.
     */
    double MEGA_PIXEL = (1024 * 1024);
    int MINIMUM_BRIGHTNESS = 0;
    int MAXIMUM_BRIGHTNESS = 6;
    float SENSOR_TIME_RANGE = 200.0f ;
    /* for storage space */
    long AVAILABLE_NO_STORAGE      = -1L;
    long AVAILABLE_STAT_ERROR      = -2L;
    /**
     * This is 31457280 bytes (30 MiB); the product fits in an int before it is widened to long.
     */
    long AVAILABLE_LOW_STORAGE     = 30 * 1024 * 1024;
	
    int STORAGE_STATUS_OK      = 0;
    int STORAGE_STATUS_LOW     = 1;
    int STORAGE_STATUS_NONE    = 2;
    int STORAGE_STATUS_FAILURE = 3;
    /*
     * Parameter update flags.
     */
    int UPDATE_PARAM_INITIALIZE = 1;
    /**
     * The flags are powers of two (1, 2, 4), so they combine with |. UPDATE_PARAM_ALL is -1, which
     * has every bit set in two's complement, so ANDing it with any flag gives that flag back.
     */
    int UPDATE_PARAM_ZOOM       = 1 << 1;
    int UPDATE_PARAM_PREFERENCE = 1 << 2;
    int UPDATE_PARAM_ALL        = -1;
    /*
     * Define storage place override.
     */
    int STORAGE_OVERRIDE_NONE             = 0;
    int STORAGE_OVERRIDE_IN_TO_EX         = 1;
    int STORAGE_OVERRIDE_EX_TO_IN         = 2;
    int STORAGE_OVERRIDE_INVALID_IN_TO_EX = 3;
    int STORAGE_OVERRIDE_INVALID_EX_TO_IN = 4;
    int STORAGE_OVERRIDE_INVALID          = 5;
    int STORAGE_OVERRIDE_FULL = 6;
    int STORAGE_OVERRIDE_IN_TO_FULL = 7;

    /**
     * Each code is an offset from 1: CLEAR_SCREEN_DELAY is 2 and ONRESUME is 16, and 6 is not used
     * among them.
     */
    int MSG_CODE_FIRST_TIME_INIT             = 1;
    int MSG_CODE_CLEAR_SCREEN_DELAY          = 1 + 1;
    int MSG_CODE_START_PREVIEW_DONE          = 1 + 2;
    int MSG_CODE_SECOND_TIME_INIT            = 1 + 3;
    int MSG_CODE_DISMISS_KEYGUARD            = 1 + 4;
    int MSG_CODE_SWITCH_CAMERA               = 1 + 6;
    int MSG_CODE_SWITCH_CAMERAMODE           = 1 + 7;
    int MSG_CODE_PREVIEW_OK                  = 1 + 8;
    int MSG_CODE_UPDATE_CAP_MODE             = 1 + 9;
    int MSG_CODE_STOP_AUTO_TRACKER           = 1 + 10;
    int MSG_CODE_UPDATE_MODE_MENU            = 1 + 11;
    int MSG_CODE_GESTURE_START_RECORDING     = 1 + 12;
    int MSG_CODE_CAPTURE_FROM_FLINGERPRINT   = 1 + 13 ;
    int MSG_CODE_BURST_SHOT_RESET_CAMERA_STATE = 1 + 14;
    int MSG_CODE_ONRESUME = 1 + 15;
    
    int TYPE_IR_GESTUR = 0x1FA2646;
    int RED_GESTURE_LEFT = 0x25A;
    int RED_GESTURE_RIGHT = 0x25B;
    
    
    int FLINGER_PRESS_CAPTUR_DELAY = 200 ;
    int FLING_TO_GALLERY_X = 200;
    int FLING_TO_GALLERY_Y = 300;
    int ZOOM_STATE_STOPPED = 0;
    int ZOOM_STATE_START   = 1;
    int ZOOM_STATE_STOPPING = 2;
    
    String CTA_FEATURE_NAME = "oppo.cta.support";
    String CMCC_FEATURE_NAME = "oppo.cmcc.test";
    String CMCC_VERSION_NAME = "persist.oppo.cmccversion";
}
