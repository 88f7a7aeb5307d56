/*
 * Defines the contract between camera logic and its user interface. It holds string key constants,
 * accessors for the GL root view, the screen nail and the preview frame, and commands that show,
 * hide or enable shutter buttons, thumbnails, zoom, popups and the mode and setting menus. Setting
 * menu options are addressed by option key, with their items named by string arrays or varargs.
 * Separate reload methods refresh all setting menus, a single one by key, or the mode menu.
 * Listeners for preference changes and popup animations each have a matching unregister method.
 */
package com.oppo.camera.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.oppo.camera.gl.GLRootView;
import com.oppo.camera.ui.menu.CameraMenuOptionInfo;
import com.oppo.camera.ui.menu.CameraSharedPreferenceListener;
import com.oppo.camera.ui.menu.OptionItemInfo;
import com.oppo.camera.ui.menu.PopUpWindowAnimationListener;
import com.oppo.camera.ui.preview.CameraScreenNailInterface;

/**
 * Interface for CameraUI
 *
 */
public interface CameraUIInterface {
    
    /**
     * Callers and implementations share these keys. Each value is distinct, so two settings never
     * collide under one name, and code that compares against the literal string breaks if a value
     * is changed.
     */
    public static final String KEY_CAMERA_VERSION = "pref_camera_version";
    public static final String KEY_CAMERA_ID = "pref_camera_id_key";
    public static final String KEY_MIRROR = "pref_mirror_key";
    public static final String KEY_CAMERA_SOUND = "pref_camera_sound_key";
    public static final String KEY_CAMERA_VOICE_ROTATE = "pref_camera_voice_rotate_key";
    public static final String KEY_CAMERA_TAP_SHUTTER = "pref_camera_tapshutter_key";
    public static final String KEY_CAMERA_ROTATE_LAUNCH = "pref_camera_rotate_launch_key";

    /**
     * KEY_VIDEO_FLASH_MODE is a different string from KEY_FLASH_MODE, so photo and video flash can
     * be tracked apart.
     */
    public static final String KEY_FLASH_MODE = "pref_camera_flashmode_key";
    public static final String KEY_VIDEO_FLASH_MODE = "pref_camera_videoflashmode_key";
    public static final String KEY_CAMERA_MODE = "pref_camera_mode_key";
    public static final String KEY_SCENE_MODE = "pref_camera_scenemode_key";
    public static final String KEY_WHITE_BALANCE = "pref_camera_whitebalance_key";
    public static final String KEY_ASSISTANT_LINE = "pref_camera_assistant_line_key";
    public static final String KEY_COLOR_EFFECT = "pref_coloreffect_key";
    public static final String KEY_REC_MODE = "pref_rec_mode_key";
    public static final String KEY_CAMERA_ASD_MODE = "pref_camera_asd_mode_key";
    public static final String KEY_STORAGE_PLACE = "pref_camera_storage_key";
    public static final String KEY_CAMERA_SETTING = "pref_camera_setting_key";    
    public static final String KEY_PICTURE_SIZE = "pref_camera_picturesize_key";
    public static final String KEY_EXPOSURE = "pref_exposure_key";
    public static final String KEY_SETTING_TIME_LAPSE = "pref_camera_time_lapse_key";
    public static final String KEY_VOICE_SHUTTER_SETTING = "pref_voice_shutter_setting_key";
    public static final String KEY_CAMERA_FINGER_PRINT = "pref_camera_finger_print_key";
    public static final String KEY_RECORD_LOCATION = "pref_camera_recordlocation_key";
    public static final String KEY_CONTRAST = "pref_contrast_key";
    public static final String KEY_ISO = "pref_iso_key";
    public static final String KEY_SATURATION = "pref_saturation_key";
    public static final String KEY_ZSL = "pref_camera_zsl_key";
    public static final String KEY_VIDEO_RECORD_SOUND = "pref_video_record_sound_key";
    public static final String KEY_VOICE_SHUTTER = "pref_voice_shutter_key";

    /**
     * Accessors for the preview surface objects and the root containers that other camera code
     * draws into, attaches to or measures.
     */
    public CameraScreenNailInterface getCameraScreenNail();

    public GLRootView getGLRootView();

    public ViewGroup getCameraRootView();

    public RelativeLayout getPreviewFrameLayout();

    public void updateLastThumbNailView();

    public void playCaptureAnimation(float angle);

    /**
     * Each of the setters below takes an int visibility value and applies it to one control.
     */
    public void setZoomLayoutVisibility(int visiblity);

    public void setThumbViewVisibility(int visiblity);

    public void setCameraShutterButtonVisibility(int visiblity);

    public void setVideoShutterButtonVisibility(int visiblity);

    public void resetShutterButton();

    public String getFocusMode();

    public void showVoiceShutterHintView();

    public void hideVoiceShutterHintView();

    public void cancelCameraAutoFocus();

    /**
     * Pair this with unRegisterCameraSharedPreferenceListener, passing the same listener instance,
     * to stop its callbacks.
     */
    public void registerCameraSharedPreferenceListener(CameraSharedPreferenceListener listener);

    public void unRegisterCameraSharedPreferenceListener(CameraSharedPreferenceListener listener);

    public void setCameraModeMenuVisibility(int visibility);

    /**
     * The overload without an index leaves placement to the implementation, while the one with an
     * index lets the caller choose the position.
     */
    public void addNewCameraMode(OptionItemInfo item);

    public void addNewCameraMode(OptionItemInfo item, int index);

    /**
     * Removal is by mode name, not by the OptionItemInfo that was added.
     */
    public void removeCameraMode(String modeName);

    /**
     * Mode options are enabled or disabled in bulk by passing an array of option names.
     */
    public void enableCameraModeMenuOptions(String[] optionArray);

    public void disableCameraModeMenuOptions(String[] optionArray);

    public void setCameraSettingMenuVisibility(int visibility);

    public void addNewOptionToSettingMenu(CameraMenuOptionInfo option);

    public void addNewOptionToSettingMenu(CameraMenuOptionInfo option, int settingIndex);

    /**
     * Single menu items are identified by the pair of option key and item value name.
     */
    public void enableCameraSettingMenuOption(String optionKey, String itemValueName);

    public void disableCameraSettingMenuOption(String optionKey, String itemValueName);

    public void removeCameraSettingMenuOption(String optionKey);

    public void addNewOptionToMenuPanel(CameraMenuOptionInfo option);

    public void addNewOptionToMenuPanel(CameraMenuOptionInfo option, int index);

    /**
     * Item edits target one option by optionKey. Remove and add take varargs, so a single item can
     * be passed without building an array.
     */
    public void enableCameraSettingMenuOptionItems(String optionKey, String[] optionItemArray);

    public void disableCameraSettingMenuOptionItems(String optionKey, String[] optionItemArray);

    public void removeCameraSettingMenuOptionItems(String optionKey, String... optionItemArray);

    public void addCameraSettingMenuOptionItems(String optionKey, String... optionItemArray);

    /**
     * After structural edits above, use these to refresh menus at the right scope: everything, one
     * option by key, or the mode menu only.
     */
    public void reloadAllCameraSettingMenu();

    public void reloadSingleCameraSettingMenu(String optionKey);

    public void reloadCameraModeMenu();

    public void addContainCameraSettingMenuOption(String optionKey);

    /**
     * Replaces both the shutter button's image and its click listener in one call.
     */
    public void setShutterButtonImageAndListener(Drawable drawable,
            View.OnClickListener listerner);

    public void setKeyGlobal(String key);

    public int getDisplayOrientation();

    public int getPreviewFrameWidth();

    public int getPreviewFrameHeight();

    public void clearFaceView();

    public void resetTouchFocus();

    /**
     * The enable methods below all share the signature (isEnabled, isMyTurn), so mode menu,
     * setting menu, shutters, thumbnail and all views are toggled the same way.
     */
    public void enableCameraModeMenu(boolean isEnabled, boolean isMyTurn);

    public void enableCameraSettingMenu(boolean isEnabled, boolean isMyTurn);

    /**
     * These queries report popup and camera-switch state, so callers can check them before acting
     * on the UI.
     */
    public boolean isModeMenuPopUp();

    public void hideCameraPopupWindow();

    public boolean getCameraPopupState();

    public boolean getSwitchingCameraState();

    public void enableCameraShutterButton(boolean isEnabled, boolean isMyTurn);

    /**
     * Register and unregister in pairs with the same listener, as with the preference listener
     * above.
     */
    public void registerPopUpAnimationListener(PopUpWindowAnimationListener listener);

    public void unRegisterPopUpAnimationListener(PopUpWindowAnimationListener listener);

    public void enableAllCameraView(boolean isEnabled, boolean isMyTurn);

    public void enableVideoShutterButton(boolean isEnabled, boolean isMyTurn);

    public void enableThumbView(boolean isEnabled, boolean isMyTurn);

    /**
     * The caller supplies the number shown, and hideBurstPicNum takes it down again.
     */
    public void showBurstPicNum(int number);

    public void hideBurstPicNum();

}
