/*
 * Lets the logged-in member view and edit profile details and change the avatar. initWidget shows
 * the cached head image and calls loadProfile, and ProfileLoadCallback handles that response; the
 * save button validates the form and posts it together with the selected interests. Changing the
 * head opens a picker dialog whose choice, once runtime permissions are granted, starts the
 * gallery or camera. onActivityResult then chains the returned image into a square crop and, when
 * the crop returns, uploads the cropped file. createCropUri stores the crop output in cropPath,
 * cropFile and cropUri, uploadAvatar reads it back, and openCamera keeps the photo's Uri in
 * cameraUri for the crop step.
 */
package com.caltemex.liaoshen.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.caltemex.liaoshen.AppContext;
import com.caltemex.liaoshen.R;
import com.caltemex.liaoshen.bean.LoginUser;
import com.caltemex.liaoshen.bean.NetBean;
import com.caltemex.liaoshen.bean.ProfileBean;
import com.caltemex.liaoshen.bean.UserProtrait;
import com.caltemex.liaoshen.utils.DialogUtils;
import com.caltemex.liaoshen.utils.FileUtil;
import com.caltemex.liaoshen.utils.ImageCacheHolder;
import com.caltemex.liaoshen.utils.ImageLoadHelper;
import com.caltemex.liaoshen.widget.EmptyLayout;
import com.caltemex.liaoshen.widget.KJDragGridView;

import java.io.File;
import java.text.SimpleDateFormat;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * 修改会员信息
 */
@SuppressLint("SimpleDateFormat")
public class ProfileActivity extends SimpleBackActivity {

	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult; the gallery picker
	 * uses the literal 2 there instead of a constant.
	 */
	public static final int REQUEST_CROP = 0;
	public static final int REQUEST_CAMERA = 1;
	/**
	 * Width and height in pixels asked of the crop activity, which is also given a 1:1 aspect
	 * ratio.
	 */
	public static final int CROP_SIZE = 180;
	static int resultDelayMs = 1000;
	/**
	 * Evaluated once, when the class loads, from the external storage root; createCropUri creates
	 * the directory if it is missing.
	 */
	private static final String PORTRAIT_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/newsapp/portrait/";

	/**
	 * Set by openCamera to the MediaStore row made for the photo; startCrop receives it when the
	 * camera returns.
	 */
	private Uri cameraUri; // 拍照存储的URI
	private Uri cropUri; // 剪切后的URI
	private String cameraPath; // 拍照得到的图片绝对路径（拍照时使用）

	/**
	 * 剪切后的头像图片路径
	 */
	private String cropPath;
	/**
	 * Set together with cropPath in createCropUri, and this is the file uploadAvatar sends.
	 */
	private File cropFile;

	private Bitmap avatarBitmap;

	@BindView(id = R.id.kjgv_profile_interest)
	KJDragGridView interestGrid; // 兴趣列表

	@BindView(id = R.id.et_profile_nickname, click = false)
	EditText nicknameInput;
	@BindView(id = R.id.et_profile_realname, click = false)
	EditText realnameInput;
	@BindView(id = R.id.et_profile_mobile, click = false)
	EditText mobileInput;
	@BindView(id = R.id.et_profile_career, click = false)
	EditText careerInput;

	@BindView(id = R.id.rb_profile_gender_male, click = false)
	RadioButton maleRadio;
	@BindView(id = R.id.rb_profile_gender_female, click = false)
	RadioButton femaleRadio;

	@BindView(id = R.id.tv_profile_head_change, click = true)
	TextView headChangeText;// 更改头像

	@BindView(id = R.id.iv_profile_user_head, click = false)
	ImageView userHeadImage;

	@BindView(id = R.id.btn_profile_save, click = true)
	Button saveButton;// 保存按钮

	@BindView(id = R.id.pb_small_loading)
	ProgressBar loadingBar;// 正在加载...

	@BindView(id = R.id.el_profile_loading)
	EmptyLayout loadingLayout;

	/**
	 * Only read in this class; getSelectedInterests returns an empty string while it is null.
	 */
	org.kymjs.kjframe.widget.KJAdapter interestAdapter;
	KJBitmap imageLoader;

	/**
	 * Fetched at construction so the loader is ready when initWidget displays the head image.
	 */
	public ProfileActivity() {
		super();
		imageLoader = ImageCacheHolder.getImageLoader();
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_profile);
	}

	@Override
	protected void initTitle(TextView title) {
		title.setText("会员信息");
	}

	@Override
	public void initWidget() {
		super.initWidget();

		interestGrid.setDragEnable(false);

		LoginUser user = AppContext.getInstance().getLoginUser();
		// The head image is shown only when the login user has a non-empty head image URL;
		// otherwise the view keeps its layout default.
		if (!org.kymjs.kjframe.utils.StringUtils.isEmpty(user.getHead_img())) {
			imageLoader.display(userHeadImage, user.getHead_img());
		}

		loadingLayout.setOnLayoutClickListener(new ProfileClickListener(this));

		loadProfile();
	}

	@Override
	public void initData() {
		super.initData();
	}

	/**
	 * 加载用户信息
	 */
	final void loadProfile() {
		HttpParams params = new HttpParams();
		params.put("user_id", AppContext.getInstance().getLoginUserId());

		// The form stays covered by the loading state until ProfileLoadCallback handles the
		// ProfileBean response.
		loadingLayout.setState(EmptyLayout.NETWORK_LOADING, "加载会员信息...");
		getHttpHelper().post(
				"https://api-ssl.newsapp.example/v2/index.php/user/get_member_center_update_info",
				params, new ProfileLoadCallback(this, aty, ProfileBean.class));
	}

	/**
	 * Checks the nickname, then the real name, and stops at the first empty one: it sets an error,
	 * moves focus there and returns false. For example, an empty nickname leaves any real-name
	 * error untouched. A filled field has its previous error cleared. The mobile check runs only
	 * when both pass and does not change the result.
	 */
	private boolean validateInput() {
		boolean pass = true;
		if (nicknameInput.length() == 0) {
			nicknameInput.setError("未填写昵称");
			nicknameInput.requestFocus();
			pass = false;
		} else {
			nicknameInput.setError(null);
		}

		if (pass) {
			if (realnameInput.length() == 0) {
				realnameInput.setError("未填写姓名");
				realnameInput.requestFocus();
				pass = false;
			} else {
				realnameInput.setError(null);
			}
		}

		if (pass) {
			// 手机号只提示，不阻止提交
			if (mobileInput.length() == 0) {
				mobileInput.setError("未填写手机号");
				mobileInput.requestFocus();
			} else {
				mobileInput.setError(null);
			}
		}

		return pass;
	}

	/**
	 * 提交会员信息
	 */
	private void saveProfile() {
		// When validation fails nothing is posted and the loading bar stays hidden.
		if (!validateInput()) {
			return;
		}

		HttpParams params = new HttpParams();
		params.put("user_id", AppContext.getInstance().getLoginUserId());
		params.put("nick_name", nicknameInput.getText().toString());
		params.put("name", realnameInput.getText().toString());
		params.put("occupation", careerInput.getText().toString());
		params.put("interests", getSelectedInterests());
		// Any state other than female checked, including neither radio checked, sends "1".
		params.put("sex", femaleRadio.isChecked() ? "2" : "1");

		// 关闭软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so the keyboard closes whichever field has focus.
		if (imm != null && imm.isActive()) {
			imm.hideSoftInputFromWindow(aty.getWindow().getDecorView().getWindowToken(),
					0);
		}

		// The bar is shown while ProfileUpdateCallback waits for the NetBean response.
		loadingBar.setVisibility(View.VISIBLE);
		getHttpHelper().post(
				"https://api-ssl.newsapp.example/v2/index.php/user/put_member_center_update_info",
				params, new ProfileUpdateCallback(this, aty, NetBean.class));
	}

	/**
	 * 取得选中的兴趣
	 *
	 * @return
	 */
	private String getSelectedInterests() {
		// Rebuilds each grid item through getView with no recycled view and reads the CheckBox
		// inside it, so the checked state comes from how the adapter binds item data, not from the
		// on-screen views. Checked tags are joined with commas and the trailing comma is dropped:
		// tags 3 and 7 give "3,7,", which is returned as "3,7". No checked items gives an empty
		// string.
		if (interestAdapter == null) {
			return "";
		}
		interestAdapter.notifyDataSetChanged();

		StringBuffer interests = new StringBuffer();
		for (int i = 0; i < interestAdapter.getCount(); i++) {
			View view = interestAdapter.getView(i, null, interestGrid);
			CheckBox checkBox = (CheckBox) view
					.findViewById(R.id.cb_item_grid_interest_item);
			if (!checkBox.isChecked()) {
				continue;
			}
			interests.append(checkBox.getTag() + ",");
		}
		return interests.length() > 0 ? interests.substring(0,
				interests.length() - 1) : "";
	}

	/**
	 * 调整GridView高度
	 */
	final void adjustGridHeight() {
		// Measures one item out of every three, treating each three items as one row, and sums
		// their heights so the grid is tall enough for every row. For example, 7 items measure
		// positions 0, 3 and 6 and add three row heights. measure(0, 0) passes unspecified specs,
		// so each view reports the height it wants. interestAdapter must be set before this runs.
		int gvHeight = 0;
		for (int i = 0; i < interestAdapter.getCount(); i += 3) {
			View arrangeView = interestAdapter.getView(i, null, interestGrid);
			arrangeView.measure(0, 0);
			gvHeight += arrangeView.getMeasuredHeight();
		}

		ViewGroup.LayoutParams layoutParams = interestGrid.getLayoutParams();
		layoutParams.height = gvHeight;
		((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 4, 0, 0);
		interestGrid.setLayoutParams(layoutParams);
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);

		switch (v.getId()) {
		case R.id.tv_profile_head_change:
			// The dialog lists the choose_picture items, and handleDialogChoice expects index 0
			// for the gallery and 1 for the camera.
			DialogUtils.createSelectDialog(aty, "选择图片",
					getResources().getStringArray(R.array.choose_picture),
					new ProfileDialogClickListener(this)).show();
			break;

		case R.id.btn_profile_save: // 保存
			saveProfile();
			break;

		default:
			break;
		}

	}

	// 选择图片时的权限请求code
	public static final int REQUEST_PERMISSION_GALLERY = 1;
	public static final int REQUEST_PERMISSION_CAMERA = 2;

	/**
	 * 检查权限后打开相册或相机
	 * @param type
     */
	void handleDialogChoice(int type) {
		// Below API 23 the permissions are granted at install time, so the picker opens at once.
		// On newer versions a missing permission triggers a request instead, and the picker is
		// opened later from onRequestPermissionsResult. The camera path needs both the camera and
		// the write-storage permission.
		switch (type) {
			case 0: // 相册
				if (android.os.Build.VERSION.SDK_INT >= 23  && ActivityCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(this, new String[]{
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.READ_EXTERNAL_STORAGE},
							REQUEST_PERMISSION_GALLERY);
				} else {
					openGallery();
				}
				break;
			case 1: // 拍照
				if (android.os.Build.VERSION.SDK_INT >= 23  && (ActivityCompat.checkSelfPermission(this,
						Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
						|| ActivityCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
					ActivityCompat.requestPermissions(this, new String[]{
									Manifest.permission.CAMERA,
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									Manifest.permission.READ_EXTERNAL_STORAGE},
							REQUEST_PERMISSION_CAMERA);
				} else {
					openCamera();
				}
				break;
			default:
				break;
		}
	}


	/**
	 * 调用系统相册选择图片
	 */
	private void openGallery() {
		// Below API 19 this uses a GET_CONTENT chooser, and newer versions pick from external
		// images. Both return to onActivityResult with code 2, where data.getData() holds the
		// chosen image.
		if (Build.VERSION.SDK_INT < 19) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					2);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					2);
		}
	}

	/**
	 * 打开系统相机拍照
	 */
	private void openCamera() {
		// 确保外部存储可用
		String path = "";
		// path stays empty when storage is not mounted, and the check that follows turns that into
		// a toast and an early return.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 获取外部存储卡的路径，并检测目录是否存在
			path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/newsapp/Camera/";
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		if (org.kymjs.kjframe.utils.StringUtils.isEmpty(path)) {
			org.kymjs.kjframe.ui.ViewInject.toast("无法存储照片，请检查SD卡");
			return;
		}

		// The file is named after the current time, to the second.
		String filename = "newsapp_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + ".jpg";
		File outputFile = new File(path, filename);

		ContentValues contentValues = new ContentValues(1);
		contentValues.put(MediaStore.Images.Media.DATA, outputFile.getAbsolutePath());
		// Inserts a MediaStore row pointing at the file so the camera can write through that Uri;
		// cameraPath keeps the plain file path.
		cameraUri = aty.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
		cameraPath = path + filename;

		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(takePhotoIntent, REQUEST_CAMERA);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean permissionDenied;
		switch (requestCode) {
			case REQUEST_PERMISSION_GALLERY:
				// The gallery opens only if the first result is a grant; a denial does nothing
				// further.
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openGallery();
				}
				break;
			case REQUEST_PERMISSION_CAMERA:
				org.kymjs.kjframe.utils.KJLoger.debug("code_for_fermission_take_photo");
				permissionDenied = false;
				// Any one denied permission skips the camera and calls aty.finish(). An empty result
				// array counts as granted.
				for (int grantResult : grantResults) {
					if (grantResult == PackageManager.PERMISSION_DENIED) {
						permissionDenied = true;
						break;
					}
				}
				if (permissionDenied) {
					org.kymjs.kjframe.utils.KJLoger.debug("permission denied and close acitivy");
					aty.finish();
				} else {
					org.kymjs.kjframe.utils.KJLoger.debug("call camera");
					openCamera();
				}

				break;
			default:
				break;
		}
	}

	/**
	 * 根据剪裁后的地址上传头像
	 */
	private void uploadAvatar() {
		// Because of short-circuit evaluation, cropFile is not touched when cropPath is empty. A
		// file that the crop activity never wrote also ends here.
		if (org.kymjs.kjframe.utils.StringUtils.isEmpty(cropPath)
				|| !cropFile.exists()) { // 不存在头像
			org.kymjs.kjframe.ui.ViewInject.toast("图像不存在，无法上传");
			return;
		}

		showProgressMessage("正在上传头像...");
		HttpParams params = new HttpParams();
		params.put("user_id", AppContext.getInstance().getLoginUserId());// 上传的图片将作为文件上传
		params.put("user_protrait", cropFile);
		getHttpHelper().upload(
				"https://api-ssl.newsapp.example/v2/index.php/user/upload_head",
				params, new AvatarUploadCallback(this, aty, UserProtrait.class));
	}

	/**
	 * 创建头像剪切的输出uri
	 *
	 * @param uri
	 * @return
	 */
	private Uri createCropUri(Uri uri) {
		// Builds a timestamped name under PORTRAIT_DIR whose extension follows the source image.
		// The source path is read from the Uri directly, or else queried through the content
		// resolver, and an empty extension falls back to jpg, so a .png source gives a .png crop
		// file. When storage is not mounted it shows a toast, returns null and leaves the fields
		// at their earlier values.
		Uri cropUri = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 确保路径存在
			File dir = new File(PORTRAIT_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// 用年月日时分秒作为名称
			String filename = "newsapp_crop_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
			String photoPath = ImageLoadHelper.getFilePath(uri);
			if(org.kymjs.kjframe.utils.StringUtils.isEmpty(photoPath)) {
				photoPath = ImageLoadHelper.queryFilePath(aty, uri);
			}
			String extension = FileUtil.getFileExtension(photoPath);
			if (org.kymjs.kjframe.utils.StringUtils.isEmpty(extension)) {
				extension = "jpg";
			}
			filename += ("." + extension);
			cropPath = PORTRAIT_DIR + filename;
			cropFile = new File(cropPath);
			cropUri = this.cropUri = Uri.fromFile(cropFile);

		} else {
			org.kymjs.kjframe.ui.ViewInject.toast("无法保存上传的头像，请检查SD卡");
		}
		return cropUri;
	}

	/**
	 * 剪裁图像
	 *
	 * @param uri
	 */
	private void startCrop(Uri uri) {
		// The crop writes to the file chosen by createCropUri, and onActivityResult reads it back
		// through cropFile.
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		// 指定输出路径，及文件名
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, createCropUri(uri));
		cropIntent.putExtra("crop", "true");

		// 设置宽高比例
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);

		// 设置裁剪图片宽高
		cropIntent.putExtra("outputX", CROP_SIZE);
		cropIntent.putExtra("outputY", CROP_SIZE);

		// 去除黑边
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("scaleUpIfNeeded", true);

		startActivityForResult(cropIntent, REQUEST_CROP);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so a cancelled crop uploads nothing and a
		// cancelled camera shot does not start a crop.
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
		case REQUEST_CROP: // 裁剪图像
			uploadAvatar();// 裁剪结果从cropUri取回，并自动上传
			break;

		case REQUEST_CAMERA: // 启动裁剪
			startCrop(cameraUri);
			break;

		case 2: // 从系统相册拿回头像
			// The gallery result carries the picked image's Uri in the returned intent.
			startCrop(data.getData());
			break;

		default:
			break;
		}

	}

}
