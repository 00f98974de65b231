package cn.net.melrevik.app.deyu.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.net.melrevik.app.deyu.action.CreateClassMsgFAction;
import cn.net.melrevik.app.deyu.base.BaseClassCircleFragment;
import cn.net.melrevik.app.deyu.filter.EditLengthInputFilter;
import cn.net.melrevik.app.deyu.presenter.CreateClassMsgFPresenter;
import cn.net.melrevik.app.deyu.presenter.impl.CreateClassMsgFPresenterImpl;
import cn.net.melrevik.app.deyu.utils.ActivityJumpUtil;
import cn.net.melrevik.app.deyu.view.AppToolBar;
import cn.net.melrevik.deyu.mobile.R;

import com.android.tolin.core.base.BaseCoreApplication;
import com.android.tolin.core.common.FragmentAnimUtils;
import com.android.tolin.frame.utils.HandlerHelper;
import com.android.tolin.frame.utils.ListUtils;
import com.android.tolin.frame.utils.StringUtils;
import com.android.tolin.glide.loader.ImageLoader;
import com.android.tolin.view.TolinEditTextView;
import com.android.tolin.view.ZzImageBox;
import com.android.tolin.vo.ClassMoVo;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * <p>
 * 类说明
 * 添加班级圈消息
 * </p>
 */
@SuppressLint("ParcelCreator")
public class CreateClassMsgFragment extends BaseClassCircleFragment implements TextWatcher, View.OnClickListener,CreateClassMsgFAction,AppToolBar.OnClickListener {

	/**
	 * Receives an image list built from imgs in notifyImgsUI; deleting through it changes only the
	 * box, so imgs and the send-button state stay as they were until the next rebuild.
	 */
	private ZzImageBox imageBox;
	private CreateClassMsgFPresenter presenter;
	private TolinEditTextView etMsg;

	/**
	 * 最大字数
	 */
	private final int etMaxLength = 1000;

	private TextView sendTxt;
	private TextView tvAuthTxt;
	/**
	 * Upper limit on selected images: onAddClick refuses to open the picker once imgs holds this
	 * many, and the picker is told the same maximum.
	 */
	private final int count = 9;
	/**
	 * Paths of the selected images, replaced as a whole by each picker result and sent as the
	 * message attachments.
	 */
	private List<String> imgs;
	/**
	 * Initialised empty but never read or written afterwards; the visibility scope comes from the
	 * parent activity's ClassMoVo.
	 */
	private List<String> classIds;

	public CreateClassMsgFragment() {
		imgs = new ArrayList<>(0);
		classIds = new ArrayList<>(0);
	}

	/**
	 * Called to have the fragment instantiate its user interface view.
	 * This is optional, and non-graphical fragments can return null (which
	 * is the default implementation).  This will be called between
	 * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
	 * <p>
	 * <p>If you return a View from here, you will later be called in
	 * {@link #onDestroyView} when the view is being released.
	 *
	 * @param inflater           The LayoutInflater object that can be used to inflate
	 *                           any views in the fragment,
	 * @param container          If non-null, this is the parent view that the fragment's
	 *                           UI should be attached to.  The fragment should not add the view itself,
	 *                           but this can be used to generate the LayoutParams of the view.
	 * @param savedInstanceState If non-null, this fragment is being re-constructed
	 *                           from a previous saved state as given here.
	 * @return Return the View for the fragment's UI, or null.
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_create_leave_msg, container, false);
	}

	/**
	 * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
	 * has returned, but before any saved state has been restored in to the view.
	 * This gives subclasses a chance to initialize themselves once
	 * they know their view hierarchy has been completely created.  The fragment's
	 * view hierarchy is not however attached to its parent at this point.
	 *
	 * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
	 * @param savedInstanceState If non-null, this fragment is being re-constructed
	 */
	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initView(view);
	}

	/**
	 * Called when the fragment is visible to the user and actively running.
	 * This is generally
	 * tied to {@link Activity#onResume() Activity.onResume} of the containing
	 * Activity's lifecycle.
	 * 界面可回到使用
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the image grid on every resume, including the return from the picker or from
		// SeeAuthFragment; the auth text is refreshed for the same reason.
		refreshUI();
		refreshAuthTxtUI();
	}

	/**
	 * 接收返回图片选择
	 * @param requestCode 请求吗
	 * @param resultCode 请求返回码
	 * @param data 返回数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			// Request code shared with startActivityForResult in onAddClick.
			case 1003:
				if (resultCode == Activity.RESULT_OK) {
					// The picker returns the full selection, default_list included, so clearing
					// and re-adding keeps imgs without duplicates.
					List<String> resultImgs = data.getStringArrayListExtra("select_result");
					// An empty or missing result leaves the previous selection untouched instead
					// of clearing it.
					if (ListUtils.isEmpty(resultImgs)){
						return;
					}
					imgs.clear();
					imgs.addAll(resultImgs);
					notifyImgsUI();
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * 初始化界面
	 * @param view FragmentView
	 */
	private void initView(View view) {
		presenter=new CreateClassMsgFPresenterImpl(this);

		AppToolBar toolBar = view.findViewById(R.id.toolBar);
		toolBar.setLeftText(getString(R.string.string_activity_gen_toolbar_goback));
		toolBar.setCenterText(getString(R.string.string_fragment_create_leave_msg_toolbar_title));


		//右侧发送按钮
		toolBar.getRightTxt().setText(getString(R.string.string_fragment_create_leave_msg_right_send));
		toolBar.getRightTxt().setVisibility(View.VISIBLE);
		sendTxt = toolBar.getRightTxt();
		sendTxt.setEnabled(false);

		toolBar.setItemsOnClickListener(this);
		//点击可见
		view.findViewById(R.id.rlItem).setOnClickListener(this);

		tvAuthTxt = view.findViewById(R.id.tvAuthTxt);

		etMsg = view.findViewById(R.id.etMsg);
		etMsg.addTextChangedListener(this);

		//设置输入过滤
		InputFilter[] filters = new InputFilter[1];
		// The hint text mentions 1000 characters, so it must be edited together with etMaxLength.
		filters[0] = new EditLengthInputFilter("最多不能超过1000个字~",etMaxLength);
		etMsg.setFilters(filters);

		imageBox= view.findViewById(R.id.zibAdImgs);

		imageBox.setOnlineImageLoader(new ZzImageBox.OnlineImageLoader() {
			@Override
			public void onLoadImage(ImageView imageView, String imgPath) {
				ImageLoader.loadUrl(imageView.getContext(),imageView,imgPath,null);
			}
		});

		imageBox.setOnImageClickListener(new ZzImageBox.OnImageClickListener() {
			@Override
			public void onImageClick(int position, String data, String path, int imgId, ImageView view) {
				// Passes the live imgs list, so the preview sees the current selection.
				ActivityJumpUtil.jumpImgPreviewAtyUI(imgs,position,true);
			}

			@Override
			public void onDeleteClick(int position, String data, String path, int imgId) {
				imageBox.removeImage(position);
			}

			@Override
			public void onAddClick() {
				// With 9 images already selected the picker is not opened and a toast is shown
				// instead.
				if(imgs.size()>=count){
					Toast.makeText(getContext(), R.string.string_fragment_create_leave_msg_max_imgs_toast, Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent=new Intent(getContext(), MultiImageSelectorActivity.class);
				// 是否显示拍摄图片
				intent.putExtra("show_camera", true);
				// 最大可选择图片数量
				intent.putExtra("max_select_count", count);
				// 设置已选中的图片列表
				intent.putStringArrayListExtra("default_list", (ArrayList<String>) imgs);
				// 图片选择模式
				intent.putExtra("select_count_mode", 1);
				startActivityForResult(intent, 1003);
			}
		});
	}

	/**
	 * 刷新图片
	 */
	@Override
	public void notifyImgsUI() {
		List<ZzImageBox.ImageItem> list=new ArrayList<>(0);
		for (String url : imgs) {
			ZzImageBox.ImageItem item=new ZzImageBox.ImageItem();
			item.setPath(url);
			item.setChecked(false);
			// Items are built non-deletable, so the box's own delete control is not offered for
			// them.
			item.setDeletable(false);
			list.add(item);
		}
		imageBox.setDatas(list);

		//界面刷新释放否
		refreshSendButtonUI();

	}

	/**
	 * 刷新界面
	 */
	@Override
	public void refreshUI() {
		// Posted to the main handler so the rebuild runs on the UI thread even when a caller is on
		// another thread.
		HandlerHelper.getMainHandler(CreateClassMsgFragment.class).post(new Runnable() {
			@Override
			public void run() {
				notifyImgsUI();
				imageBox.getAdapter().notifyDataSetChanged();
			}
		});
	}

	/**
	 * 创建成功
	 */
	@Override
	public void createSuccess() {
		Toast.makeText(getContext(), getString(R.string.string_toast_send_success_txt1), Toast.LENGTH_SHORT).show();
		// Flag left in the application value stack so the message list knows it must reload after
		// this screen closes.
		BaseCoreApplication.getApplication().getValueStack().put("classMsgRefresh" , true);
		getParentActivity().finish();
	}

	/**
	 * 评论返回一个可见状态的Fragment，返回后需要判断并且刷新UI
	 */
	@Override
	public void refreshAuthTxtUI() {
		ClassMoVo classMoVo = getParentActivity().getClassMoVo();

		String authTxt = getString(R.string.string_fragment_create_leave_msg_see_txt_all);
		if (classMoVo != null) {
			// The whole class is reported as visible only when the chosen count equals the total;
			// with no ClassMoVo the default is also "all".
			if (classMoVo.getClassMos().size() == classMoVo.getNum()) {
				authTxt = getString(R.string.string_fragment_create_leave_msg_see_txt_all);
			} else {
				authTxt = getString(R.string.string_fragment_create_leave_msg_see_txt_part);
			}
		}
		tvAuthTxt.setText(authTxt);

	}

	/**
	 * 左侧按钮`
	 * @param view 针对此Fragment而言放回直接退出了
	 */
	@Override
	public void leftOnclick(View view) {
		getParentActivity().finish();
	}

	/**
	 * 右侧发射按钮
	 * @param view View
	 */
	@Override
	public void rightOnclick(View view) {
		// The dialog stays up until the presenter calls resetUI or createSuccess finishes the
		// activity.
		getParentActivity().loadingDialog(false);
		String content = etMsg.getText().toString();
		ClassMoVo classMoVo = getParentActivity().getClassMoVo();
		// A null ClassMoVo sends null scopes rather than an empty list.
		presenter.createClassCircleMsg(content,imgs.toArray(new String[imgs.size()]),classMoVo==null?null:classMoVo.getClassMos());
	}

	/**
	 * 点击触发，授权可见界面
	 * @param v v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rlItem:

				Fragment fragment = new SeeAuthFragment();
				// Slides in the visibility picker over rlPar; refreshAuthTxtUI reads the updated
				// ClassMoVo when this fragment resumes.
				FragmentAnimUtils.beginSlideTransaction(getParentActivity().getSupportFragmentManager())
						.replace(R.id.rlPar, fragment, fragment.getTag())
						.addToBackStack(null)
						.commit();

				break;
		}
	}

	/**
	 * 中间按钮事件
	 * @param view view
	 */
	@Override
	public void centerOnclick(View view) {

	}

	@Override
	public void resetUI() {
		getParentActivity().loadingDialogDismiss();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//刷新按钮状态
		refreshSendButtonUI();
	}

	/**
	 * 刷新发送按钮状态
	 *
	 */
	private void refreshSendButtonUI(){
		String content=etMsg.getText().toString();
		// Sending is allowed when at least one of text or images is present; both empty keeps it
		// disabled.
		if (ListUtils.isEmpty(imgs)&&StringUtils.isEmpty(content)) {
			sendTxt.setEnabled(false);
		}else {
			sendTxt.setEnabled(true);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
