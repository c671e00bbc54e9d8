/*
 * Lets the user change their nickname and pick one of nine bundled avatars, then sends only what
 * changed through ChangeInfoPresenter. initView reads the current nickname and avatar URL from the
 * Intent and works out which avatar is selected from the URL's digit. It shows the avatars in a
 * three-column grid where the chosen one gets a border. click compares the edits with the
 * originals and records in changeType which fields changed. The presenter's onSuccess and onError
 * callbacks use changeType to pick the toast before finishing.
 */
package com.soldatix.pictureview.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soldatix.pictureview.R;
import com.soldatix.pictureview.application.MyApplication;
import com.soldatix.pictureview.view.presenter.ChangeInfoPresenter;
import com.soldatix.pictureview.view.base.BaseActivity;
import com.soldatix.pictureview.view.iview.ChangeInfoView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

//修改头像昵称
public class EditNicknameOrHeadActivity extends BaseActivity<ChangeInfoView, ChangeInfoPresenter> implements ChangeInfoView {

    @BindView(R.id.edit_userinfo_toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_userinfo_edittext)
    EditText nicknameEdit;
    @BindView(R.id.edit_userinfo_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.edit_userinfo_banner_ad)
    ViewGroup adView;

    /**
     * Nine avatars, matching the single digit 1 to 9 that is read from and written into avatar
     * URLs.
     */
    private int[] headResIds = new int[]{R.mipmap.head_1, R.mipmap.head_2, R.mipmap.head_3, R.mipmap.head_4, R.mipmap.head_5, R.mipmap.head_6, R.mipmap.head_7, R.mipmap.head_8, R.mipmap.head_9};

    private String originalNickname;    //修改之前的昵称
    private String originalHead;        //修改之前的头像

    /**
     * Cleared on the first save and never set back, since every outcome of click ends by finishing
     * the activity.
     */
    private boolean canSubmit = true;

    private int changeType; //0 改昵称和头像， 1只改头像，2只改昵称
    /**
     * Zero-based index into headResIds; the digit in the URL is this value plus one.
     */
    private int selectedIndex;   //当前选中的头像

    private List<HeadItem> headItems = new ArrayList<>();
    private ItemAdapter headAdapter;

    @OnClick({R.id.edit_userinfo_save})
    public void click() {

        if (canSubmit) {
            canSubmit = false;
            String cNickname = "";
            String cHead = "";

            // originalNickname must not be null, or this comparison throws; an unchanged name
            // leaves cNickname empty.
            if (!originalNickname.equals(nicknameEdit.getText().toString())) {
                cNickname = nicknameEdit.getText().toString();
            }

            // The candidate URL is headUrl with its last five characters cut and the digit plus
            // ".png" appended; for a headUrl ending in "7.png" and selectedIndex 3, it ends in
            // "4.png". It counts as a change only if it differs from the URL the screen opened
            // with.
            if (!(MyApplication.appConfig.headUrl.substring(0, MyApplication.appConfig.headUrl.length() - 5) + (selectedIndex + 1) + ".png").equals(originalHead)) {
                cHead = MyApplication.appConfig.headUrl.substring(0, MyApplication.appConfig.headUrl.length() - 5) + (selectedIndex + 1) + ".png";
            }

            // Empty strings mean "unchanged"; null is passed to the presenter for a field that
            // should stay as it is.
            if (!TextUtils.isEmpty(cHead) && !TextUtils.isEmpty(cNickname)) {
                changeType = 0;
                getPresenter().changeInfo(cNickname, cHead);
            } else if (!TextUtils.isEmpty(cHead)) {
                changeType = 1;
                getPresenter().changeInfo(null, cHead);
            } else if (!TextUtils.isEmpty(cNickname)) {
                changeType = 2;
                getPresenter().changeInfo(cNickname, null);
            } else {
                Toast.makeText(this,getString(R.string.no_change_info),Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public ChangeInfoPresenter newPresenter() {
        return new ChangeInfoPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_nickname_head;
    }

    @Override
    public Toolbar getToolbar() {
        return this.toolbar;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.edit_nickname_head_title);
    }

    @Override
    public void initView() {

        this.originalNickname = getIntent().getStringExtra("nickname");
        this.originalHead = getIntent().getStringExtra("head");

        // Takes the single character just before ".png": a head ending in "3.png" gives "3" and
        // selectedIndex 2. The "head" extra must be present and that character must be a digit, or
        // this line throws.
        selectedIndex = Integer.valueOf(originalHead.substring(originalHead.length() - 5, originalHead.length() - 4)) - 1;
        nicknameEdit.setText(originalNickname);

        for (int i = 0; i < headResIds.length; i++) {
            HeadItem item = new HeadItem();
            item.imageRes = headResIds[i];
            if (i == selectedIndex) {
                // A border width of 8 marks the selected avatar; 0 hides the border.
                item.borderWidth = 8;
            } else {
                item.borderWidth = 0;
            }
            headItems.add(item);
        }
        // Passes the screen width so each cell can take a third of it, matching the three grid
        // columns.
        headAdapter = new ItemAdapter(this, headItems, getResources().getDisplayMetrics().widthPixels);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(headAdapter);

        // Moving the border resets every item before marking the tapped one, then rebinds the
        // whole list so the old selection is redrawn without its border.
        headAdapter.setOnItemClickListener((adapter1, view, position) -> {
            selectedIndex = position;
            for (int i = 0; i < headItems.size(); i++) {
                headItems.get(i).borderWidth = 0;
            }
            headItems.get(position).borderWidth = 8;
            adapter1.notifyDataSetChanged();
        });
    }

    @Override
    public void onSuccess() {

        switch (changeType){
            case 0:
                Toast.makeText(this,getString(R.string.change_head_nickname_success),Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this,getString(R.string.change_head_success),Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this,getString(R.string.change_nickname_success),Toast.LENGTH_SHORT).show();
                break;
        }

        // Result code 99 with an empty Intent tells the caller the profile changed; onError
        // finishes without setting a result.
        setResult(99, new Intent());
        this.finish();
    }

    @Override
    public void onError() {

        switch (changeType){
            case 0:
                Toast.makeText(this,getString(R.string.change_head_nickname_fail),Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this,getString(R.string.change_head_fail),Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this,getString(R.string.change_nickname_fail),Toast.LENGTH_SHORT).show();
                break;
        }
        this.finish();
    }

    public class ItemAdapter extends BaseQuickAdapter<HeadItem, BaseViewHolder> {

        private Context context;
        private int itemWidth;

        public ItemAdapter(Context context, List<HeadItem> items, int itemWidth) {
            super(R.layout.head_item, items);
            this.context = context;
            this.itemWidth = itemWidth;
        }

        @Override
        protected void convert(BaseViewHolder helper, HeadItem item) {
            convertHead(helper, item);
        }

        protected void convertHead(BaseViewHolder helper, HeadItem item) {

            LinearLayout linearLayout = helper.getView(R.id.head_item_layout);
            ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
            // On a 1080-pixel-wide screen, each cell becomes 360 pixels wide.
            params.width = itemWidth / 3;
            linearLayout.setLayoutParams(params);

            CircleImageView imageView = helper.getView(R.id.head_item_image);
            imageView.setBorderWidth(item.borderWidth);
            // Glide loads the local drawable resource id into the circular view, whose border
            // width was just set from the item.
            Glide.with(context).load(item.imageRes).into(imageView);
        }
    }

    /**
     * Plain holder for one grid cell. Its private fields are read and written directly by the
     * enclosing activity and the adapter, which Java allows for nested classes.
     */
    public class HeadItem {
        private int imageRes;
        private int borderWidth;
    }
}
