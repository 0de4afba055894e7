/*
 * Profile editor. initData fills the form from the stored UserData. Tapping the avatar opens the
 * gallery; a picked image is shown at once and uploaded, and its returned key replaces mHeadImg.
 * Saving sends every field plus that key. On success the local copy is updated, the user fragment
 * redraws its avatar when one exists, and the screen closes.
 */
package com.privilia.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privilia.app.R;
import com.privilia.app.adapter.CFBaseAdapter;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.bean.UserData;
import com.privilia.app.dao.EventKey;
import com.privilia.app.fragment.user.UserFragment;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.app.utils.SharePreUtils;
import com.privilia.app.utils.UploadUtil;
import com.privilia.library.util.ImageLoaderUtils;
import com.privilia.library.widget.CircleImageView;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人中心-修改资料；头像从相册选取后上传，保存时发送其 key
 */
@ContentView(R.layout.activity_update_pre)
public class UpdatePreActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.update_pre_head)
    private CircleImageView mHead;
    @ViewInject(R.id.update_pre_nickname)
    private EditText mNickName;
    @ViewInject(R.id.update_pre_gender)
    private RadioGroup mGender;
    @ViewInject(R.id.update_pre_age)
    private EditText mAge;
    @ViewInject(R.id.update_pre_email)
    private EditText mEmail;
    @ViewInject(R.id.update_pre_describe)
    private EditText mDescribe;
    @ViewInject(R.id.update_pre_save)
    private TextView mSave;

    /**
     * Object key of the avatar. It starts as the stored key or "" and changes only after a
     * successful upload, so saving without a new upload resends the old key.
     */
    private String mHeadImg;

    @Override
    protected String setTitleContent() {
        return "个人资料";
    }

    @Override
    protected void initListener() {
        mHead.setOnClickListener(this);
        mSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTitleBar.setSettingButtonVisibility(View.INVISIBLE);
        UserData user = SharePreUtils.newInstance(mContext).getUserData();
        mNickName.setText(user.getNickname());
        // 0 男，1 女
        mGender.check("1".equals(user.getGender()) ? R.id.update_pre_woman : R.id.update_pre_man);
        mAge.setText(user.getAge());
        mEmail.setText(user.getEmail());
        mDescribe.setText(user.getDescribe());
        // A missing key becomes "", so the image path below is just the base address.
        mHeadImg = user.getHeadImg() == null ? "" : user.getHeadImg();
        ImageLoaderUtils.displayImage("http://img.example/" + mHeadImg, mHead,
                CFBaseAdapter.Option(R.mipmap.icon_default_people));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_pre_head) {
            // Request code 1 is matched in onActivityResult.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        } else {
            // Only the save button reaches this point, because just two views use this listener.
            SubmitEvent(EventKey.ME_0EDIT_CONFIRM);
            updatePre();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and leaves everything unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                // The new picture is shown before the upload. If the upload fails, the view keeps
                // the picture while mHeadImg keeps the old key.
                mHead.setImageBitmap(bitmap);
                showLoding("上传中", true);
                UploadUtil.upload(UploadUtil.saveBitmap(bitmap), mContext, new UploadUtil.OnUpdataEnd() {
                    @Override
                    public void end(String objectKey) {
                        stopLoding();
                        // "erro" is the failure marker from UploadUtil; any other string is taken
                        // as the new key.
                        if ("erro".equals(objectKey)) {
                            showToast("头像上传失败");
                        } else {
                            mHeadImg = objectKey;
                        }
                    }
                });
            } catch (IOException e) {
                // If the picked image cannot be read, only the stack trace is printed, and no
                // upload or dialog starts.
                e.printStackTrace();
            }
        }
    }

    private void updatePre() {
        // Values are captured as finals so that the callback stores exactly what was sent.
        final String nickname = mNickName.getText().toString();
        // Maps the radio choice back to the codes used when reading: woman is "1" and anything
        // else is "0".
        final String gender = mGender.getCheckedRadioButtonId() == R.id.update_pre_woman ? "1" : "0";
        final String age = mAge.getText().toString();
        final String email = mEmail.getText().toString();
        showLoding("修改中", true);
        HttpRequestHelper.newInstance().getUpdatePre(SharePreUtils.newInstance(mContext).getUserId(), nickname,
                mDescribe.getText().toString(), gender, age, email, mHeadImg, new HttpCallback(ReturnData.class) {
                    @Override
                    public void onSuccess(Response response, ReturnData data, List dao) {
                        super.onSuccess(response, data, dao);
                        stopLoding();
                        if ("0".equals(data.ReturnCode)) {
                            // The values just sent are written to prefs, so other screens see the
                            // edit without another request.
                            SharePreUtils utils = SharePreUtils.newInstance(mContext);
                            utils.updateNickName(nickname);
                            utils.updateGender(gender);
                            utils.updateAge(age);
                            utils.updateEmail(email);
                            utils.updateHeadImg(mHeadImg);
                            // UserFragment.mFragment is a static reference that is null when no
                            // user fragment exists, so it is checked before use.
                            if (UserFragment.mFragment != null) {
                                UserFragment.mFragment.updateHeadImage();
                            }
                            showToast("修改成功");
                            finish();
                        } else {
                            showToast("修改失败");
                        }
                    }

                    @Override
                    public void onError(String errorCode) {
                        super.onError(errorCode);
                        stopLoding();
                        // A network error and a non-zero return code show the same message and
                        // keep the screen open.
                        showToast("修改失败");
                    }
                });
    }
}
