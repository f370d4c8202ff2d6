/*
 * A single-choice list screen driven by a CommonKeyValueBeanList that the caller passes through
 * startForResult. onCreate reads the list from the extras and shows its title. initList then fills
 * a CommonChoiceAdapter and marks checkPosition as selected. Picking a row returns result code
 * 1001 with that row's position and bean, then closes the screen. The back button closes it
 * without setting a result.
 */
package com.ralrinor.faceshadow.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrinor.faceshadow.R;

import app.ui.adapter.CommonChoiceAdapter;
import app.util.ToastUtils;
import app.util.StatusBarUtils;

import java.io.Serializable;

public class CommonListChooseActivity extends AppCompatActivity {

    @BindView(R.id.image_back)
    public ImageView mImageBack;
    @BindView(R.id.text_title)
    public TextView mTextTitle;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    public CommonKeyValueBeanList requestBeans;

    /**
     * requestBeans travels as a Serializable extra under "commonRequestBeans", which onCreate
     * reads back. The caller's onActivityResult gets requestCode back unchanged.
     */
    public static void startForResult(Activity activity, int requestCode, CommonKeyValueBeanList requestBeans) {
        Intent intent = new Intent(activity, CommonListChooseActivity.class);
        intent.putExtra("commonRequestBeans", requestBeans);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list_choose);
        ButterKnife.bind(this);
        StatusBarUtils.setTranslucent(this, true);

        Serializable serializable = getIntent().getExtras().getSerializable("commonRequestBeans");
        // A missing extra shows an error toast and closes the screen. The return stops the code
        // below from running with null.
        if (serializable == null) {
            ToastUtils.show("页面数据出错");
            finish();
            return;
        }

        requestBeans = (CommonKeyValueBeanList) serializable;
        String title = requestBeans.getTitle();
        mTextTitle.setText(title);
        initList();

    }

    private void initList() {

        CommonChoiceAdapter adapter = new CommonChoiceAdapter();
        adapter.setListener(new CommonChoiceAdapter.OnChoiceListener() {
            @Override
            public void onChoose(int position, CommonKeyValueBean commonKeyValueBean) {
                Intent intent = new Intent();
                intent.putExtra("position",position);
                intent.putExtra("CommonKeyValueBean",commonKeyValueBean);
                // The result code is 1001, not RESULT_OK, so callers must test for 1001. The
                // extras "position" and "CommonKeyValueBean" carry the chosen row.
                setResult(1001,intent);
                finish();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.addItems(requestBeans.getBeanList(),0);
        // checkPosition is an index into the list just added, so a value of 2 selects the third
        // bean.
        adapter.setSelectedPosition(requestBeans.getCheckPosition());
        adapter.notifyDataSetChanged();

    }


    @OnClick(R.id.image_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.image_back) {
            finish();
        }
    }
}
