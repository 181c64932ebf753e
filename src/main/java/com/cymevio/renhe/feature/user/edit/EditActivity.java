/*
 * Shows the signed-in user's profile and sends each field edit to the server. onResume fills every
 * row from the cached user in UserManager, decoding the stored codes into labels. Gender, birthday
 * and region are picked in dialogs that call back into the listener methods. Each callback updates
 * the row at once, posts an update with the user id and token, and changes and saves the cached
 * user only after the server reports success. A new portrait goes camera or gallery, then the crop
 * app, then an image upload whose returned key is written to the profile, all linked by request
 * codes and the photoUri and cropUri fields.
 */
package com.cymevio.renhe.feature.user.edit;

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
import com.cymevio.renhe.feature.profile.edit.EditGenderDialog;
import com.cymevio.renhe.feature.profile.edit.EditPortraitDialog;
import com.cymevio.renhe.feature.user.phone.EditPhoneActivity;
import com.cymevio.renhe.imageloader.CircleTransformation;
import com.cymevio.renhe.imageloader.ImageLoader;
import com.cymevio.renhe.manager.UserManager;
import com.cymevio.renhe.model.user.User;
import com.cymevio.renhe.model.user.WheelModel;
import com.cymevio.renhe.network.RestClient;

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

/**
 * Implements the four dialog listeners itself, so each dialog's selection arrives here. Name,
 * phone and signature instead open separate screens and show up on the next onResume.
 */
public class EditActivity extends BaseActivity implements
        EditRegionDialog.RegionSelectListener,
        EditGenderDialog.GenderSelectListener,
        EditBirthDialog.BirthSelectListener,
        EditPortraitDialog.PortraitSelectListener {

    /**
     * Request codes that onActivityResult uses to tell which launched app is returning a result.
     */
    public static final int REQ_CROP = 0;
    public static final int REQ_CAMERA = 1;
    public static final int REQ_GALLERY = 2;

    @BindView(R.id.toolbar)
    View toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_progress)
    RelativeLayout rlProgress;
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;
    @BindView(R.id.iv_name)
    ImageView ivName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_sign)
    TextView tvSign;

    /**
     * Set just before the camera starts. It is read back on REQ_CAMERA because the camera writes
     * to this location rather than returning the image in the result intent.
     */
    private Uri photoUri;
    /**
     * Where the crop app writes its output, also the file uploadPortrait sends. Once it is
     * non-null, onResume stops reloading the portrait from the cached user, so the cropped local
     * image stays visible while or after it uploads.
     */
    private Uri cropUri;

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
        setToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading the user again on every resume makes edits saved by the name, phone and
        // signature screens appear when the user comes back here.
        User user = UserManager.getInstance().getUser();
        // 头像
        if (cropUri == null) {
            if (TextUtils.isEmpty(user.portrait)) {
                ImageLoader.getInstance()
                        .load(R.drawable.img_default_portrait)
                        .fit()
                        .centerCrop()
                        .into(ivPortrait);
            } else {
                ImageLoader.getInstance()
                        .load(user.portrait)
                        .placeHolder(R.drawable.img_default_portrait)
                        .transform(new CircleTransformation())
                        .fit()
                        .centerCrop()
                        .into(ivPortrait);
            }
        }
        // 昵称
        if (!TextUtils.equals("0", user.changeNickNameTimes)) {
            ivName.setVisibility(View.INVISIBLE);
        }
        tvName.setText(user.nickName);
        // 性别
        if (TextUtils.isEmpty(user.sex) || TextUtils.equals("0", user.sex)) {
            tvGender.setText("保密");
        }
        if (TextUtils.equals("1", user.sex)) {
            tvGender.setText("男");
        }
        if (TextUtils.equals("2", user.sex)) {
            tvGender.setText("女");
        }
        // 个性签名
        String sign;
        if (TextUtils.isEmpty(user.signature)) {
            sign = getResources().getString(R.string.default_sign);
        } else {
            // Signatures longer than 13 characters are cut. For example, a 20-character signature
            // shows its first 13 characters plus "...", which makes 16 in all.
            if (user.signature.length() > 13) {
                sign = user.signature.substring(0, 13).concat("...");
            } else {
                sign = user.signature;
            }
        }
        tvSign.setText(sign);
        // 联系方式
        if (!TextUtils.isEmpty(user.phoneNumber)) {
            // Masks the middle four digits, so "12345678901" shows as "123****8901". substring(7,
            // 11) needs at least 11 characters.
            tvPhone.setText(user.phoneNumber.substring(0, 3).concat("****").concat(user.phoneNumber.substring(7, 11)));
        }
        // 地区
        tvRegion.setText(parseRegionCode(user));
        // 生日
        tvBirth.setText(TextUtils.isEmpty(user.birthday) ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(user.birthday))));
    }

    private void setToolbar() {
        tvTitle.setText("修改资料");
        enableTranslucentStatusBar(toolbar);
    }

    @OnClick(R.id.tv_back)
    void onBack() {
        onBackPressed();
    }

    /**
     * 修改头像
     */
    @OnClick(R.id.rl_portrait)
    void toEditPortrait() {
        EditPortraitDialog.newInstance().show(getSupportFragmentManager(), "Portrait");
    }

    @Override
    public void onPortraitSelected(int operType) {
        // Both the camera output and the crop output go to external app directories, so no source
        // is offered unless external storage is mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            toast("无外部存储，无法存储图片");
            return;
        }
        // 打开相册
        if (operType == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (intent.resolveActivity(getPackageManager()) == null) {
                toast("无可用设备");
            } else {
                startActivityForResult(intent, REQ_GALLERY);
            }
        }
        // 打开相机
        if (operType == 0) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) == null) {
                toast("无可用设备");
            } else {
                // photoUri is assigned only when a camera app resolves, so a stale value is never
                // paired with an intent that is never sent.
                photoUri = getCameraUri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, REQ_CAMERA);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the fields keep their earlier values.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CAMERA) {
                // The gallery returns its picked URI in the result intent, while the camera
                // returned image is read from the stored photoUri.
                if (photoUri != null) {
                    toCrop(photoUri);
                }
            } else if (requestCode == REQ_GALLERY) {
                if (data != null) {
                    toCrop(data.getData());
                }
            } else if (requestCode == REQ_CROP) {
                if (cropUri != null) {
                    // The cropped image is shown from the local file before the upload starts, so
                    // the portrait changes even if the upload later fails.
                    ImageLoader.getInstance()
                            .load(cropUri)
                            .transform(new CircleTransformation())
                            .fit()
                            .centerCrop()
                            .into(ivPortrait);
                    uploadPortrait();
                }
            }
        }
    }

    // 裁剪
    private void toCrop(Uri uri) {
        // Uses the implicit crop action with a 1:1 aspect ratio. If no app handles it, the chain
        // stops with a toast and no upload happens.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        if (intent.resolveActivity(getPackageManager()) == null) {
            toast("无可用设备");
        } else {
            // cropUri is replaced only when a crop app exists, so a failed resolve leaves any
            // earlier cropUri as it was.
            cropUri = getCropUri();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
            // The read grant lets the crop app open the input URI, which on newer systems is a
            // FileProvider content URI from the camera.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQ_CROP);
        }
    }

    // 裁剪图片输出路径
    private Uri getCropUri() {
        String fileName = String.format("CROP_%s.jpg", timestamp());
        // A plain file URI in the external cache directory. uploadPortrait later rebuilds the File
        // from this URI's path.
        return Uri.fromFile(new File(getExternalCacheDir(), fileName));
    }

    // 拍照图片输出路径
    private Uri getCameraUri() {
        String fileName = String.format("IMG_%s.jpg", timestamp());
        // Below Android N the camera gets a file URI. From N onward a file URI passed to another
        // app raises FileUriExposedException, so a FileProvider content URI is used instead. Its
        // authority must match the provider declared for the app.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));
        } else {
            return FileProvider.getUriForFile(this, "com.cymevio.renhe.fileprovider",
                    new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));
        }
    }

    // 图片名称格式
    private String timestamp() {
        // Names have one-second resolution, so two captures or crops within the same second reuse
        // a file name.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
    }

    // 上传头像
    private void uploadPortrait() {
        if (cropUri != null) {
            showLoader();
            File file = new File(cropUri.getPath());
            // A one-element array lets the lambdas share the uploaded key, since a lambda cannot
            // assign a captured local variable.
            final String[] url = new String[1];
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            RestClient.getInstance().getImgService().uploadImage(body)
                    .map(uploadedImage -> {
                        // A failed upload or a missing key throws here, which skips the profile
                        // update and ends in the error callback with the network error toast.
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
                        return RestClient.getInstance().getUserService().update(UserManager.getInstance().getToken(), param);
                    })
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // The loader is hidden on both the success and error paths, so it never
                        // stays on screen after the request ends.
                        hideLoader();
                        if (response.success) {
                            // The cached user gets the new key only after the server accepts it,
                            // and saveToLocal persists it.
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
     * 修改昵称
     */
    @OnClick(R.id.rl_name)
    void toEditName() {
        // Opens the name editor only while no nickname change has been used, matching the test in
        // onResume.
        if (TextUtils.equals("0", UserManager.getInstance().getUser().changeNickNameTimes)) {
            EditNameActivity.start(this);
        }
    }

    /**
     * 修改联系方式
     */
    @OnClick(R.id.rl_phone)
    void toEditPhone() {
        EditPhoneActivity.start(this);
    }

    /**
     * 修改个性签名
     */
    @OnClick(R.id.rl_sign)
    void toEditSign() {
        EditSignActivity.start(this);
    }

    /**
     * 修改性别
     */
    @OnClick(R.id.rl_gender)
    void toEditGender() {
        EditGenderDialog.newInstance().show(getSupportFragmentManager(), "Gender");
    }

    @Override
    public void onGenderSelected(String currentGender) {
        // The label is set before the request. It is not rolled back if the server rejects the
        // change or the request fails.
        tvGender.setText(currentGender);
        // The label maps back to a code, "0", "1" or "2". An unmatched label leaves sex null,
        // which Gson adds as a JSON null.
        String sex = null;
        if (TextUtils.isEmpty(currentGender) || TextUtils.equals("保密", currentGender)) {
            sex = "0";
        }
        if (TextUtils.equals("男", currentGender)) {
            sex = "1";
        }
        if (TextUtils.equals("女", currentGender)) {
            sex = "2";
        }
        JsonObject param = new JsonObject();
        param.addProperty("id", UserManager.getInstance().getId());
        param.addProperty("sex", sex);
        RestClient.getInstance().getUserService().update(UserManager.getInstance().getToken(), param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.success) {
                        // The cached code is derived again from the same label, so it matches the
                        // code that was sent.
                        if (TextUtils.isEmpty(currentGender) || TextUtils.equals("保密", currentGender)) {
                            UserManager.getInstance().getUser().sex = "0";
                        }
                        if (TextUtils.equals("男", currentGender)) {
                            UserManager.getInstance().getUser().sex = "1";
                        }
                        if (TextUtils.equals("女", currentGender)) {
                            UserManager.getInstance().getUser().sex = "2";
                        }
                        UserManager.getInstance().saveToLocal();
                        toast("性别修改成功");
                    } else {
                        toast(response.message);
                    }
                }, throwable -> {
                    toast(R.string.error_message_network);
                });
    }

    /**
     * 修改生日
     */
    @OnClick(R.id.rl_birth)
    void toEditBirth() {
        EditBirthDialog.newInstance().show(getSupportFragmentManager(), "Birth");
    }

    @Override
    public void onBirthSelected(Date birth) {
        // The date is shown at once as yyyy-MM-dd and is not reverted on failure.
        tvBirth.setText(new SimpleDateFormat("yyyy-MM-dd").format(birth));
        JsonObject param = new JsonObject();
        param.addProperty("id", UserManager.getInstance().getId());
        // Sent as a millisecond string, the same form that onResume parses back.
        param.addProperty("birthday", String.valueOf(birth.getTime()));
        RestClient.getInstance().getUserService().update(UserManager.getInstance().getToken(), param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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
     * 修改城市
     */
    @OnClick(R.id.rl_region)
    void toEditRegion() {
        EditRegionDialog.newInstance().show(getSupportFragmentManager(), "Region");
    }

    @Override
    public void onRegionSelected(WheelModel.Province currentProvince,
                                 @Nullable WheelModel.City currentCity,
                                 @Nullable WheelModel.District currentDistrict) {
        // Joins the parts with "-", leaving out a missing city or district. For example, province
        // A with city B and no district shows "A-B".
        tvRegion.setText(currentProvince.toString()
                + (currentCity == null ? "" : "-" + currentCity.toString())
                + (currentDistrict == null ? "" : "-" + currentDistrict.toString()));
        JsonObject param = new JsonObject();
        param.addProperty("id", UserManager.getInstance().getId());
        param.addProperty("provinceid", currentProvince.prcode);
        // "0" tells the server there is no city or district. The cached user stores null instead,
        // and parseRegionCode treats "0", null and empty the same way.
        param.addProperty("cityid", (currentCity == null ? "0" : currentCity.ctcode));
        param.addProperty("districtid", (currentDistrict == null ? "0" : currentDistrict.zipcode));
        RestClient.getInstance().getUserService().update(UserManager.getInstance().getToken(), param)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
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

    // 根据 Code 解析地区出 上次选择的位置
    private String parseRegionCode(User user) {
        // Rebuilds the region label from the stored codes by looking them up in the bundled region
        // data.
        List<WheelModel.Province> provinces = null;
        if (user != null) {
            AssetManager assetManager = getAssets();
            // The asset is read and parsed on every call, which means on every onResume.
            // try-with-resources closes the stream on both paths.
            try (InputStream inputStream = assetManager.open("region_data.json")) {
                WheelModel model = new Gson().fromJson(new InputStreamReader(inputStream, "UTF-8"), WheelModel.class);
                // An IOException is swallowed and leaves provinces null, so the method falls
                // through and returns null.
                provinces = model.root.province;
            } catch (IOException ignore) {
            }
            if (provinces != null && provinces.size() != 0) {
                WheelModel.Province province = null;
                WheelModel.City city = null;
                WheelModel.District district = null;
                // Looks up the province by prcode, keeping the first match.
                if (!TextUtils.isEmpty(user.provinceid)) {
                    for (WheelModel.Province p : provinces) {
                        if (TextUtils.equals(user.provinceid, p.prcode)) {
                            province = p;
                            break;
                        }
                    }
                }
                // The city is searched only inside the matched province, and only when cityid is
                // set and not "0".
                if (province != null && province.city != null && province.city.size() != 0
                        && !TextUtils.isEmpty(user.cityid) && !TextUtils.equals("0", user.cityid)) {
                    for (WheelModel.City c : province.city) {
                        if (TextUtils.equals(user.cityid, c.ctcode)) {
                            city = c;
                            break;
                        }
                    }
                }
                // The district is searched only inside the matched city, matched on zipcode.
                if (province != null && city != null && city.district != null && city.district.size() != 0
                        && !TextUtils.isEmpty(user.districtid) && !TextUtils.equals("0", user.districtid)) {
                    for (WheelModel.District d : city.district) {
                        if (TextUtils.equals(user.districtid, d.zipcode)) {
                            district = d;
                            break;
                        }
                    }
                }
                // Unmatched levels are left out. For example, a matched province with an unmatched
                // city gives just the province name.
                return (province == null ? "" : province.toString())
                        + (city == null ? "" : "-" + city.toString())
                        + (district == null ? "" : "-" + district.toString());
            }
        }
        // Returns null when there is no user or the region data is missing or empty.
        return null;
    }

    /**
     * Shown during the portrait upload, and it keeps the screen on until hideLoader runs. The null
     * checks cover a layout without this view.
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
