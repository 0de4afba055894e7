/*
 * Lets the user choose how many movie vouchers of one list entry to exchange, using a bottom sheet
 * with minus, plus, a number field and a confirm button, and then sends the exchange request. The
 * constructor only stores its arguments; showMovieSelect must run before any click, because
 * onClick and tradeMovieRoll use the views and dialog it creates. The count lives both in movieNum
 * and in the number field, which the text watcher and onClick keep in step and hold near the range
 * 1 to the entry's getNoExchangeNum(). A successful response opens the returned page in
 * H5UrlActivity; the other handled outcomes show toasts.
 */
package com.privilia.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.privilia.app.R;
import com.privilia.app.activity.H5UrlActivity;
import com.privilia.app.application.AppContext;
import com.privilia.app.bean.MoiveRollData;
import com.privilia.app.bean.ReturnData;
import com.privilia.app.dao.EventKey;
import com.privilia.app.http.HttpCallback;
import com.privilia.app.http.HttpRequestHelper;
import com.privilia.library.util.GeneralUtils;
import com.privilia.library.util.ScreenUtils;
import com.squareup.okhttp.Response;

import java.util.List;

public class MovieSelect implements View.OnClickListener {

    private Context mContext;
    private int mWindowWidth;
    private Dialog dialog;
    private int position;
    private List<MoiveRollData> data;

    private TextView mAddTv;
    private EditText mNumEdit;
    private TextView mConfirm;
    /**
     * Current count, starting at 1, shared by the watcher, the click handler and the request.
     */
    private int movieNum =  1;

    public MovieSelect(Context context, int pos, List<MoiveRollData> datas) {
        mContext = context;
        position = pos;
        data = datas;
        mWindowWidth = ScreenUtils.getScreenWidth(context);
    }

    public void showMovieSelect() {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_movie_select_view, null);

        TextView mCancelTv = (TextView) mView.findViewById(R.id.movie_select_cancel);
        TextView mSubtractTv = (TextView) mView.findViewById(R.id.movie_select_subtract);
        mAddTv = (TextView) mView.findViewById(R.id.movie_select_add);

        mNumEdit = (EditText) mView.findViewById(R.id.movie_select_edit);
        mConfirm = (TextView) mView.findViewById(R.id.movie_select_bottom_confirm);

        dialog = new Dialog(mContext, R.style.dialog_style_01);
        dialog.setContentView(mView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(mWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        mCancelTv.setTypeface(AppContext.getMovieIcon());
        mCancelTv.setText(R.string.movie_cancel);

        mSubtractTv.setTypeface(AppContext.getMovieIcon());
        mSubtractTv.setText(R.string.movie_subtract);

        mAddTv.setTypeface(AppContext.getMovieIcon());
        mAddTv.setText(R.string.movie_add);

        mCancelTv.setOnClickListener(this);
        mSubtractTv.setOnClickListener(this);
        mAddTv.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        mNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clamps typed input to the range 1 through the entry's getNoExchangeNum(): with a
                // limit of 3, typing 7 puts 3 in both movieNum and the field, and typing 0 puts 1
                // in both. An emptied field resets only movieNum to 1 and stays blank.
                if(!TextUtils.isEmpty(s)) {
                    movieNum = Integer.parseInt(s.toString());
                    if (movieNum <= 0) {
                        movieNum = 1;
                        mNumEdit.setText(String.valueOf(movieNum));
                    } else if (movieNum > data.get(position).getNoExchangeNum()) {
                        movieNum = data.get(position).getNoExchangeNum();
                        mNumEdit.setText(String.valueOf(movieNum));
                    }
                }else{
                    movieNum = 1;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Set after the watcher is attached, so the initial 1 goes through the same clamping.
        mNumEdit.setText(String.valueOf(movieNum));
    }

    @Override
    public void onClick(View view) {

        // Each click first re-reads a non-blank field, so movieNum starts from what the field
        // shows.
        if(!GeneralUtils.isNull(mNumEdit.getText().toString())){
            movieNum = Integer.parseInt(mNumEdit.getText().toString());
        }

        switch (view.getId()) {

            case R.id.movie_select_cancel:
                dismissMovieSelect();
                break;

            case R.id.movie_select_subtract:
                // From 3 the field shows 2; from 1 movieNum drops to 0 while the field keeps
                // showing 1, which the next click reads back.
                if (movieNum >= 1) {
                    movieNum --;
                    if(movieNum >= 1) {
                        mNumEdit.setText(String.valueOf(movieNum));
                    }

                } else {
                    movieNum = 1;
                    mNumEdit.setText(String.valueOf(movieNum));
                }
                break;

            case R.id.movie_select_add:

                // A step past the limit, such as from 4 with a limit of 4, leaves the field at 4
                // and shows a toast; the plus view is set clickable again after every tap.
                if (data.get(position).getNoExchangeNum() >= 1) {
                    if ( movieNum >= 1) {
                        movieNum ++;
                        if (movieNum <= data.get(position).getNoExchangeNum()) {
                            mNumEdit.setText(String.valueOf(movieNum));
                        } else {
                            mAddTv.setClickable(false);
                            showDialog("无更多电影券可使用");
                        }
                    }
                }else{
                    mAddTv.setClickable(false);
                    showDialog("无更多电影券可使用");
                }
                mAddTv.setClickable(true);
                break;

            case R.id.movie_select_bottom_confirm:
                EventKey.submitEvent(mContext, EventKey.ME_2TICKET_CONFIRM);

                // The request is sent only when movieNum is within the entry's limit and the
                // field's value is at most 5; the analytics event is submitted on every confirm
                // tap, before these checks.
                if (movieNum > data.get(position).getNoExchangeNum()) {
                    showDialog("无更多电影券可使用");
                }else if(!GeneralUtils.isNull(mNumEdit.getText().toString())) {

                    if (Integer.parseInt(mNumEdit.getText().toString()) <= 5) {
                        tradeMovieRoll();
                    } else {
                        showDialog("每次兑换张数不能超过5张");
                    }
                }
                break;
        }
    }

    private void tradeMovieRoll() {

        // The user id comes from SharePreUtils, which yields "0" when none is stored.
        HttpRequestHelper.newInstance().getMovieRoll(SharePreUtils.
                newInstance(mContext).getUserId(),String.valueOf(data.get(position).getFilmID()),
                String.valueOf(movieNum), new HttpCallback(ReturnData.class) {
            @Override
            public void onSuccess(Response response, ReturnData data, List dao) {
                super.onSuccess(response, data, dao);

                // The callback's data parameter hides the list field of the same name. On code "0"
                // the text between the last '[' and the last ']' of Data is parsed as JSON and its
                // results value is opened as a page: Data of [{"results":"u"}] opens u. Codes not
                // listed here show nothing.
                if("0".equals(data.ReturnCode)){
                    String json = data.Data.substring(data.Data.lastIndexOf("[")+1, data.Data.lastIndexOf("]"));
                    String movieUrl = JSONObject.parseObject(json).getString("results");
                    mContext.startActivity(new Intent(mContext, H5UrlActivity.class).putExtra("urlh5",movieUrl));
                }else if("1405".equals(data.ReturnCode)){
                    showDialog("兑换失败");
                }else if("1217".equals(data.ReturnCode)){
                    showDialog("兑换券大于最大张数");
                }else if("1216".equals(data.ReturnCode)){
                    showDialog("兑换电影券大于已有电影券数量");
                }
            }
        });
        // The sheet closes as soon as the request is issued, without waiting for the response.
        dialog.dismiss();
    }

    public void dismissMovieSelect() {
        dialog.dismiss();
    }

    private void showDialog(String s) {
        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
    }
}
