/*
 * Shows the signed-in user's profile fields and lets the user edit each one. The phone, signature
 * and name rows open other screens. Gender, birthday, region and portrait are chosen in dialogs
 * that call back into the listener methods here. Each callback updates its label at once and sends
 * that one field to the user update endpoint off the main thread; only on success does it write
 * the value into the cached user from UserManager and save it locally. onResume rebuilds every
 * label from that cached user, so values changed on other screens appear on return, and the
 * portrait goes from picker or camera to crop, upload and a user update, with photoUri and cropUri
 * carrying file targets across activity results.
 */
package com.cymevio.renhe.feature.profile.edit;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cymevio.renhe.R;
import com.cymevio.renhe.feature.base.BaseActivity;
import com.cymevio.renhe.feature.profile.phone.EditPhoneActivity;
import com.cymevio.renhe.imageloader.CircleTransformation;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.user.User;
import com.cymevio.renhe.model.user.WheelModel;
import com.cymevio.renhe.network.RestClient;
import com.cymevio.renhe.widget.TopBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditActivity extends BaseActivity implements
        EditRegionDialog.RegionSelectListener,
        EditGenderDialog.GenderSelectListener,
        EditBirthDialog.BirthSelectListener,
        EditPortraitDialog.PortraitSelectListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell the
     * camera, gallery and crop results apart.
     */
    public static final int REQ_CROP = 0;
    public static final int REQ_CAMERA = 1;
    public static final int REQ_GALLERY = 2;

    @BindView(R.id.toolbar) TopBar toolbar;
    @BindView(R.id.iv_portrait) ImageView ivPortrait;
    @BindView(R.id.iv_name) ImageView ivName;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_gender) TextView tvGender;
    @BindView(R.id.tv_birth) TextView tvBirth;
    @BindView(R.id.tv_region) TextView tvRegion;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.tv_sign) TextView tvSign;
    @BindView(R.id.rl_progress) RelativeLayout rlProgress;

    /**
     * Where the camera is told to write its photo; set just before the camera launches and read
     * back when REQ_CAMERA returns, since that branch does not read the result intent.
     */
    private Uri photoUri;
    /**
     * Where the crop app writes its output, a file Uri from getCropUri; once set it also stops
     * onResume from replacing the avatar with the stored portrait, and it is the file
     * uploadPortrait sends.
     */
    private Uri cropUri;

    /**
     * Launches this screen with no extras; everything it shows comes from the cached user.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, EditActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar's back arrow behaves like the system back key.
        toolbar.setBackAction(v -> onBackPressed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // user info
        User user = UserManager.getInstance().getUser();
        // avatar
        if (cropUri == null) {
            // Runs only while cropUri is null: after a crop, onActivityResult has already drawn
            // the local cropped file, and reloading the stored portrait here would overwrite it.
            // With no portrait URL the placeholder is drawn without the circle transform.
            if (TextUtils.isEmpty(user.portrait)) {
                ImageLoader.getInstance().load(R.drawable.holder_portrait).fit().centerCrop().into(ivPortrait);
            } else {
                ImageLoader.getInstance().load(user.portrait)
                        .placeHolder(R.drawable.holder_portrait)
                        .transform(new CircleTransformation())
                        .fit().centerCrop().into(ivPortrait);
            }
        }
        // The name pencil stays visible only while changeNickNameTimes is exactly "0"; toEditName
        // applies the same test, so the nickname editor opens only in that state.
        if (!TextUtils.equals("0", user.changeNickNameTimes)) ivName.setVisibility(View.INVISIBLE);
        // username
        tvName.setText(user.nickName);
        // gender
        if (TextUtils.isEmpty(user.sex) || TextUtils.equals("0", user.sex)) tvGender.setText("保密");
        // Sex codes "0" or empty, "1" and "2" map to the three labels, and any other code leaves
        // the label's previous text; onGenderSelected maps the labels back the same way.
        if (TextUtils.equals("1", user.sex)) tvGender.setText("男");
        if (TextUtils.equals("2", user.sex)) tvGender.setText("女");
        // signature
        String sign;
        // An empty signature falls back to a string resource; one longer than 13 characters is cut
        // to its first 13 plus "...", so a 20-character signature shows as 16 characters.
        if (TextUtils.isEmpty(user.signature)) {
            sign = getResources().getString(R.string.default_sign);
        } else {
            if (user.signature.length() > 13) {
                sign = user.signature.substring(0, 13).concat("...");
            } else {
                sign = user.signature;
            }
        }
        tvSign.setText(sign);
        // phone number
        if (!TextUtils.isEmpty(user.phoneNumber))
            tvPhone.setText(user.phoneNumber.substring(0, 3)
                    .concat("****")
                    .concat(user.phoneNumber.substring(7, 11)));
        // region
        tvRegion.setText(parseRegionCode(user));
        // birthday
        tvBirth.setText(TextUtils.isEmpty(user.birthday)
                ? ""
                : new SimpleDateFormat("yyyy-MM-dd")
                .format(new Date(Long.parseLong(user.birthday))));
    }

    /**
     * Opens the portrait dialog; its choice comes back through onPortraitSelected.
     */
    @OnClick(R.id.rl_portrait) void toEditPortrait() {
        EditPortraitDialog.newInstance().show(getSupportFragmentManager(), "Portrait");
    }

    /**
     * Does nothing unless changeNickNameTimes is "0", matching the pencil shown in onResume.
     */
    @OnClick(R.id.rl_name) void toEditName() {
        if (TextUtils.equals("0", UserManager.getInstance().getUser().changeNickNameTimes))
            EditNameActivity.start(this);
    }

    /**
     * Phone and signature are edited on their own screens; their saved values show when onResume
     * runs on return.
     */
    @OnClick(R.id.rl_phone) void toEditPhone() {
        EditPhoneActivity.start(this);
    }

    @OnClick(R.id.rl_sign) void toEditSign() {
        EditSignActivity.start(this);
    }

    /**
     * The gender, birthday and region dialogs report back through the listener callbacks below;
     * the strings are the fragment tags used by the fragment manager.
     */
    @OnClick(R.id.rl_gender) void toEditGender() {
        EditGenderDialog.newInstance().show(getSupportFragmentManager(), "Gender");
    }

    @OnClick(R.id.rl_birth) void toEditBirth() {
        EditBirthDialog.newInstance().show(getSupportFragmentManager(), "Birth");
    }

    @OnClick(R.id.rl_region) void toEditRegion() {
        EditRegionDialog.newInstance().show(getSupportFragmentManager(), "Region");
    }

    /**
     * Maps the chosen label back to a sex code ("0" for empty or the private label, "1", "2") and
     * sends only id and sex; a label matching none sends sex as null. The label changes before the
     * request, while the cached user changes only on success, so after a failure the next onResume
     * shows the old value again.
     */
    @Override
    public void onGenderSelected(String currentGender) {
        tvGender.setText(currentGender);
        String sex = null;
        if (TextUtils.isEmpty(currentGender) || TextUtils.equals("保密", currentGender)) sex = "0";
        if (TextUtils.equals("男", currentGender)) sex = "1";
        if (TextUtils.equals("女", currentGender)) sex = "2";
        JsonObject param = new JsonObject();
        param.addProperty("id", UserManager.getInstance().getId());
        param.addProperty("sex", sex);
        // The update runs on the io scheduler and its result is handled on the main thread;
        // bindToLifecycle ends the subscription at the matching lifecycle event of this activity.
        RestClient.getInstance().getUserService()
                .update(UserManager.getInstance().getToken(), param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Re-derives the code from the label instead of reusing sex, then persists the
                    // cached user.
                    if (response.success) {
                        if (TextUtils.isEmpty(currentGender) || TextUtils.equals("保密", currentGender))
                            UserManager.getInstance().getUser().sex = "0";
                        if (TextUtils.equals("男", currentGender))
                            UserManager.getInstance().getUser().sex = "1";
                        if (TextUtils.equals("女", currentGender))
                            UserManager.getInstance().getUser().sex = "2";
                        UserManager.getInstance().saveToLocal();
                        toast("性别修改成功");
                    } else {
                        toast(response.message);
                    }
                }, throwable -> {
                    // Any error from the request shows the generic network message and leaves the
                    // cache untouched.
                    toast(R.string.error_message_network);
                });
    }

    /**
     * Shows the date as yyyy-MM-dd, the format onResume uses. The birthday is sent and cached as
     * its epoch-millisecond value in a string, which onResume reads back with Long.parseLong.
     */
    @Override
    public void onBirthSelected(Date birth) {
        tvBirth.setText(new SimpleDateFormat("yyyy-MM-dd").format(birth));
        JsonObject param = new JsonObject();
        param.addProperty("id", UserManager.getInstance().getId());
        param.addProperty("birthday", String.valueOf(birth.getTime()));
        RestClient.getInstance().getUserService()
                .update(UserManager.getInstance().getToken(), param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.success) {
                        UserManager.getInstance().getUser().birthday = String.valueOf(birth.getTime());
                        UserManager.getInstance().saveToLocal();
                        toast("生日修改成功");
                    } else {
                        toast(response.message);
                    }
                }, throwable -> {
                    toast(R.string.error_message_network);
                });
    }

    /**
     * The label joins the names with "-" and drops missing parts, e.g. province P and city C with
     * no district give "P-C". The request sends "0" for a missing city or district while the cache
     * stores null; parseRegionCode treats empty and "0" alike, so both give the same label.
     */
    @Override
    public void onRegionSelected(WheelModel.Province currentProvince,
                                 @Nullable WheelModel.City currentCity,
                                 @Nullable WheelModel.District currentDistrict) {
        tvRegion.setText(currentProvince.toString()
                .concat(currentCity == null ? "" : "-" + currentCity.toString())
                .concat(currentDistrict == null ? "" : "-" + currentDistrict.toString()));
        JsonObject param = new JsonObject();
        param.addProperty("id", UserManager.getInstance().getId());
        param.addProperty("provinceid", currentProvince.prcode);
        param.addProperty("cityid", currentCity == null ? "0" : currentCity.ctcode);
        param.addProperty("districtid", currentDistrict == null ? "0" : currentDistrict.zipcode);
        RestClient.getInstance().getUserService()
                .update(UserManager.getInstance().getToken(), param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.success) {
                        UserManager.getInstance().getUser().provinceid = currentProvince.prcode;
                        UserManager.getInstance().getUser().cityid = currentCity == null ? null : currentCity.ctcode;
                        UserManager.getInstance().getUser().districtid = currentDistrict == null ? null : currentDistrict.zipcode;
                        UserManager.getInstance().saveToLocal();
                        toast("城市修改成功");
                    } else {
                        toast(response.message);
                    }
                }, throwable -> {
                    toast(R.string.error_message_network);
                });
    }

    /**
     * Turns the cached province, city and district codes into the same "-"-joined label that
     * onRegionSelected builds, by searching the region asset. Returns null when user is null or
     * the asset yields no provinces, and an empty string when the province code matches nothing.
     */
    private String parseRegionCode(User user) {
        String regionName = null;
        if (user != null) {
            // Get Data
            List<WheelModel.Province> provinceList = null;
            AssetManager assetManager = getAssets();
            // The asset is read and parsed again on every call, which includes every onResume, and
            // closed after. An IOException just leaves the list null.
            try (InputStream in = assetManager.open("region_data.json")) {
                // Gson maps the whole JSON into WheelModel; only root.province is kept.
                WheelModel wheelModel = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), WheelModel.class);
                provinceList = wheelModel.root.province;
            } catch (IOException ignored) {
            }
            // parse data by region code
            if (provinceList != null && provinceList.size() != 0) {
                WheelModel.Province currentProvince = null;
                WheelModel.City currentCity = null;
                WheelModel.District currentDistrict = null;
                // Each level is a linear search by code that stops at the first match, and a level
                // is searched only when the level above matched and has children.
                if (!TextUtils.isEmpty(user.provinceid)) {
                    for (WheelModel.Province province : provinceList) {
                        if (TextUtils.equals(user.provinceid, province.prcode)) {
                            currentProvince = province;
                            break;
                        }
                    }
                }
                if (currentProvince != null && currentProvince.city != null && currentProvince.city.size() != 0) {
                    // An empty or "0" city code means no city, as onRegionSelected sends it, so
                    // the lookup is skipped; districts follow the same rule.
                    if (!TextUtils.isEmpty(user.cityid) && !TextUtils.equals("0", user.cityid)) {
                        for (WheelModel.City city : currentProvince.city) {
                            if (TextUtils.equals(user.cityid, city.ctcode)) {
                                currentCity = city;
                                break;
                            }
                        }
                    }
                }
                if (currentProvince != null && currentCity != null && currentCity.district != null && currentCity.district.size() != 0) {
                    if (!TextUtils.isEmpty(user.districtid) && !TextUtils.equals("0", user.districtid)) {
                        for (WheelModel.District district : currentCity.district) {
                            if (TextUtils.equals(user.districtid, district.zipcode)) {
                                currentDistrict = district;
                                break;
                            }
                        }
                    }
                }
                regionName = (currentProvince == null ? "" : currentProvince.toString())
                        .concat(currentCity == null ? "" : "-" + currentCity.toString())
                        .concat(currentDistrict == null ? "" : "-" + currentDistrict.toString());
            }
        }
        return regionName;
    }

    /**
     * Requires mounted external storage because the camera photo and the crop output are written
     * under external app directories; operType values other than 0 and 1 do nothing.
     */
    @Override
    public void onPortraitSelected(int operType) {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            toast("无外部存储，无法存储图片");
            return;
        }
        // 1: pick from gallery
        if (operType == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            // resolveActivity checks that some app handles the intent, since
            // startActivityForResult throws ActivityNotFoundException when none does.
            if (intent.resolveActivity(getPackageManager()) == null) {
                toast("无可用设备");
                return;
            }
            startActivityForResult(intent, REQ_GALLERY);
        }
        // 0: take a photo
        if (operType == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) == null) {
                toast("无可用设备");
                return;
            }
            // Kept in the field so the REQ_CAMERA result can find the photo the camera wrote.
            photoUri = getCameraUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, REQ_CAMERA);
        }
    }

    /**
     * Results other than RESULT_OK, such as a cancelled camera or crop, are ignored. Camera and
     * gallery both lead to toCrop, and only a finished crop draws the new avatar and starts the
     * upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_CAMERA:
                    if (photoUri != null) toCrop(photoUri);
                    break;
                case REQ_GALLERY:
                    // The gallery returns the picked image's Uri in the result intent.
                    if (data != null) toCrop(data.getData());
                    break;
                case REQ_CROP:
                    if (cropUri != null) {
                        ImageLoader.getInstance().load(cropUri)
                                .transform(new CircleTransformation())
                                .fit().centerCrop().into(ivPortrait);
                        uploadPortrait();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Asks a crop app for a 1:1 crop of uri, written to a new cropUri, which is assigned only
     * after a handler is found. The read grant lets the crop app open the source, such as a
     * FileProvider camera Uri.
     */
    private void toCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        if (intent.resolveActivity(getPackageManager()) == null) {
            toast("无可用设备");
            return;
        }
        cropUri = getCropUri();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQ_CROP);
    }

    /**
     * A file Uri in the external cache directory; uploadPortrait relies on its getPath being a
     * real file path.
     */
    private Uri getCropUri() {
        String fileName = String.format("CROP_%s.jpg", timestamp());
        return Uri.fromFile(new File(getExternalCacheDir(), fileName));
    }

    /**
     * Below Android N the camera gets a plain file Uri; from N on, the same file is wrapped in a
     * FileProvider content Uri under the authority given here.
     */
    private Uri getCameraUri() {
        String fileName = String.format("IMG_%s.jpg", timestamp());
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                ? Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName))
                : FileProvider.getUriForFile(this, "com.cymevio.renhe.fileprovider",
                new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));
    }

    /**
     * Second-resolution timestamp in the device locale, used to name the camera and crop files.
     */
    private String timestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    }

    /**
     * Chains two requests: a multipart upload of the cropped file under form field "file", then a
     * user update that sets portrait to the returned key. A failed upload or empty key throws
     * inside map, which skips the update and reaches the error handler, so the loader hides and
     * the network message shows. The cached portrait changes only after both requests succeed.
     */
    private void uploadPortrait() {
        if (cropUri != null) {
            showLoader();
            final File file = new File(cropUri.getPath());
            // A one-element array so the key can be set in doOnNext and read by the later lambdas,
            // which may only capture effectively final locals.
            final String[] url = {null};
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            RestClient.getInstance().getImgService().uploadImage(body)
                    .map(uploadedImage -> {
                        if (!uploadedImage.requestSuccess() || TextUtils.isEmpty(uploadedImage.key)) {
                            throw new RuntimeException();
                        }
                        return uploadedImage.key;
                    })
                    .doOnNext(s -> url[0] = s)
                    .flatMap(s -> {
                        JsonObject param = new JsonObject();
                        param.addProperty("id", UserManager.getInstance().getId());
                        param.addProperty("portrait", url[0]);
                        return RestClient.getInstance().getUserService()
                                .update(UserManager.getInstance().getToken(), param);
                    })
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        hideLoader();
                        if (response.success) {
                            UserManager.getInstance().getUser().portrait = url[0];
                            UserManager.getInstance().saveToLocal();
                            toast("头像修改成功");
                        } else {
                            toast(response.message);
                        }
                    }, throwable -> {
                        hideLoader();
                        toast(R.string.error_message_network);
                    });
        }
    }

    /**
     * The null checks matter because unbind clears rlProgress, so a callback after the views are
     * released does nothing; keeping the screen on stops the device sleeping during the upload.
     */
    public void showLoader() {
        if (rlProgress != null) {
            rlProgress.setVisibility(View.VISIBLE);
            rlProgress.setKeepScreenOn(true);
        }
    }

    public void hideLoader() {
        if (rlProgress != null) {
            rlProgress.setVisibility(View.GONE);
            rlProgress.setKeepScreenOn(false);
        }
    }
}
