/*
 * Lets the user pick occupations from a server-fetched grid of checkboxes, in a mode read from the
 * "SelectType" extra. init reads the mode, wires the title bar and the select-all button, then
 * starts background tasks: outside mode 2 it also fetches the maximum pickable count into
 * positionNo, and in every mode it fetches the list into positionModelGet. The adapter and the
 * click listeners keep the shared map checked (grid index to model) in step with the boxes. The
 * right title button then either returns the chosen names to the caller in mode 2, or runs
 * PostProfessionTask to submit them and update the application's login model.
 */
package com.belnevo.appnotice.mine.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.MemberOccBaseModel;
import com.belnevo.appnotice.model.PositionCountModel;
import com.belnevo.appnotice.model.PostMemberOccModel;
import com.belnevo.appnotice.notice.ShowOptionActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.SelfGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyProfessionActivity extends BaseActivity {
	private String TAG = "==MyProfessionActivity==";

	// 声明Context:每个方法都需要保存该承载View实例的Activity（Context）的引用
	public Context context;
	private SelfGridView gridview_position;
	private TextView text_profession, btn_finish_register;
	private TextView selecter_all;
	private MemberInfoModel memberInfo;
	ArrayList<MemberOccBaseModel> annMemberOcc = new ArrayList<MemberOccBaseModel>();
	private String nickName = "";
	private String gender = "男";
	MyGridViewAdapter myGridViewAdapter;
	private TextView text_choosed_profession_count;
	HttpInterfaces interfaces = null;
	/**
	 * Upper bound on selected items, compared with checked.size(); in submit mode it is parsed
	 * from the server, in mode 2 it is set to the list size, so reaching it means everything is
	 * selected.
	 */
	public int positionNo = 0;
	private ThreadWithDialogTask tdt;
	private PostMemberOccModel postMemberOccModel;
	private PositionCountModel positionCountModel;
	/**
	 * Result of GetPositionTask; its data list backs the adapter and is what select-all walks
	 * over.
	 */
	private PostMemberOccModel positionModelGet;
	private LoginBaseModel loginBaseModel;

	private View title_view;
	private TextView tv_title;
	private TextView tv_title_left;
	private ImageView iv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_right;

	// 选择模式:为2时将选中的职业返回给上一界面,否则提交到后台
	private int selectType = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 声明Context
		context = this;
		setContentView(R.layout.activity_profession);
		init();
		CustomApplication.app.addActivity(this);
	}

	/**
	 * 
	 * @说明 初始化
	 */
	public void init() {
		// 接收传递过来的数据,确定选择模式
		Intent inter = getIntent();
		// A missing extra gives 0, which means submit mode.
		selectType = inter.getIntExtra("SelectType", 0);
		Log.d(TAG, "selectType:" + selectType);

		// 线程初始化
		if (tdt == null)
			tdt = new ThreadWithDialogTask();

		if (interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}
		// 获取登录模型
		loginBaseModel = CustomApplication.app.loginBaseModel;
		// Without a login model memberInfo stays null, and nickName and gender keep their
		// defaults.
		if (loginBaseModel == null) {
			Log.e(TAG, "loginBaseModel == null" + "登录信息为空");
		} else {
			// 获取登录用户信息对象
			memberInfo = loginBaseModel.getAnnMember();
			nickName = memberInfo == null ? "" : memberInfo.getName();
			gender = memberInfo == null ? "" : memberInfo.getSex();
		}

		/* 初始标题栏 */
		title_view = findViewById(R.id.title_view);
		tv_title = (TextView) title_view.findViewById(R.id.tv_title);
		tv_title.setText("职业");
		tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(View.GONE);
		iv_title_left = (ImageView) title_view
				.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right = (TextView) title_view
				.findViewById(R.id.tv_title_right);
		tv_title_right.setOnClickListener(onClickListener);

		/* 初始化控件 */
		text_profession = (TextView) findViewById(R.id.text_profession);
		gridview_position = (SelfGridView) findViewById(R.id.gridview_position);
		text_choosed_profession_count = (TextView) findViewById(R.id.text_choosed_profession_count);
		selecter_all = (TextView) findViewById(R.id.selecter_all);
		selecter_all.setVisibility(View.GONE);
		// The Boolean tag holds the select-all state and must exist before the first click,
		// because the listener unboxes it.
		selecter_all.setTag(false);
		selecter_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter exists only after the list fetch succeeded, so taps before that are
				// ignored and positionModelGet is never read while still null.
				if (myGridViewAdapter == null) {
					return;
				}
				boolean ischecked = (Boolean) selecter_all.getTag();
				// Select-all marks every non-null item with identify 1 and stores it in checked
				// under its index; deselect just empties checked. The redraw then rebuilds each
				// box from checked in mode 2, or from identify otherwise.
				if (!ischecked) {
					isSelectAll = true;
					selecter_all.setText("取消全选");
					ArrayList<MemberOccBaseModel> list = positionModelGet
							.getData();
					if (list != null && list.size() != 0) {
						for (int i = 0; i < list.size(); i++) {
							MemberOccBaseModel memberOccBaseModel = list.get(i);
							if (memberOccBaseModel != null) {
								memberOccBaseModel.setIdentify(1);
								checked.put(i, memberOccBaseModel);
							}
						}
					}
				} else {
					isSelectAll = false;
					selecter_all.setText("全选");
					checked.clear();

				}
				selecter_all.setTag(isSelectAll);

				myGridViewAdapter.notifyDataSetChanged();

			}
		});
		// 非返回模式时才需要获取最多可选的职业数
		if (selectType != 2) {
			tdt.RunWithoutDialog(this, new GetPositionCountTask(), true);
		}
		tdt.RunWithMsg(this, new GetPositionTask(), "正在拉取职业列表...");
		if (selectType == 2) {
			text_choosed_profession_count.setVisibility(View.GONE);
			selecter_all.setVisibility(View.VISIBLE);
			selecter_all
					.setBackgroundResource(R.drawable.btn_orange_bg_n3);

		} else {
			text_choosed_profession_count.setVisibility(View.GONE);

		}

	}

	// 标题栏点击监听
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.tv_title_right: {
				if (selectType == 2) {
					/* 将选中的职业返回给上一界面 */
					if(checked == null || checked.size() == 0){
						UiUtil.showToast(getApplicationContext(), "至少选择一个职业");
						return;
					}
					// Builds the reply: checked items named A and B give "A,B", in HashMap
					// iteration order. When isSelectAll is set, "-1" replaces the names, matching
					// the "-1" test on AppConstants.positions in GetPositionTask.
					String result_text = "";
					if (!isSelectAll) {
						for (Map.Entry<Integer, MemberOccBaseModel> entry : checked
								.entrySet()) {
							MemberOccBaseModel positionBaseModel = entry
									.getValue();
							if (positionBaseModel != null) {
								String thisOccName = positionBaseModel
										.getName();
								MemberOccBaseModel memberOccModel = new MemberOccBaseModel();
								memberOccModel.setName(thisOccName);
								result_text += thisOccName + ",";

							}
						}
						if (result_text != null && result_text.length() > 0)
							result_text = result_text.substring(0,
									result_text.lastIndexOf(","));
					} else {
						result_text = "-1";
					}

					Intent intent = new Intent();
					intent.setClass(MyProfessionActivity.this, ShowOptionActivity.class);
					intent.putExtra("OptionPosition", result_text);
					// Result code 4 carries the string under "OptionPosition" back to the caller.
					setResult(4, intent);
					finish();

				} else {
					// Submit mode sends the selection to the server instead of returning it.
					tdt.RunWithMsg(MyProfessionActivity.this, new PostProfessionTask(), "正在卖力提交...");
				}
				
			}
				break;
			case R.id.iv_title_left: {
				finish();
			}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 
	 * @类描述：获取个人完善资料最多选择的职业数
	 */
	private class GetPositionCountTask implements ThreadWithDialogListener {

		/**
		 * TaskMain only stores the response in a field, and OnTaskDone reads that field to update
		 * the views.
		 */
		public boolean TaskMain() {

			positionCountModel = interfaces.getPositionCount();
			return true;
		}

		public boolean OnTaskDone() {
			if (positionCountModel == null) {
				Log.e("GetPositionTask()", "个人完善资料最多选择的职业数" + " 获取失败");
			} else {
				if (positionCountModel.getStatus().equals("success")) {
					String positionCount = positionCountModel.getData()
							.getValue();
					// A non-numeric value leaves positionNo at its previous value (0 at start),
					// and the label shows that number.
					try {
						positionNo = Integer.parseInt(positionCount);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					text_profession.setText("最多可以选择"
							+ UiUtil.numToString(positionNo) + "个职业");
					Log.d("GetPositionTask()", "个人完善资料最多选择的职业数" + " 获取成功");
				} else {
					UiUtil.showToast(getApplicationContext(),
							positionCountModel.getMessage());
				}
				return true;
			}

			// Returns false only when no response arrived at all.
			return false;
		}

		public boolean OnTaskDismissed() {
			return true;
		}

	}

	/**
	 * 
	 * @类描述：获取职业列表
	 */
	private class GetPositionTask implements ThreadWithDialogListener {

		public boolean TaskMain() {

			positionModelGet = interfaces.getPosition();
			return true;
		}

		public boolean OnTaskDone() {
			if (positionModelGet == null) {
				Log.e("GetPositionTask()", "职业列表获取失败");
				UiUtil.showToast(getApplicationContext(), "职业列表获取失败,请返回重试");
			} else {
				if (positionModelGet.getStatus().equals("success")) {
					// Mode 2 first drops items named "经纪人", then preselects. If
					// AppConstants.positions is "-1" every item is checked; otherwise an item is
					// checked when its name occurs anywhere in that string. For example, "A,B"
					// checks the items named A and B, and every other item gets identify 0.
					if (selectType == 2) {
						selecter_all.setVisibility(View.VISIBLE);
						/* 经纪人不在显示范围内 */
						for (int i = 0; i < positionModelGet.getData().size(); i++) {
							if ("经纪人".equals(positionModelGet.getData().get(i)
									.getName())) {
								positionModelGet.getData().remove(i);
							}
						}

						for (int i = 0; i < positionModelGet.getData().size(); i++) {

							if ("-1".equals(AppConstants.positions)) {
								positionModelGet.getData().get(i)
										.setIdentify(1);
								checked.put(i, positionModelGet.getData().get(i));

							}

							else if (AppConstants.positions.contains(positionModelGet.getData().get(i)
									.getName())) {
								positionModelGet.getData().get(i)
										.setIdentify(1);
								checked.put(i, positionModelGet.getData().get(i));
							} else {
								positionModelGet.getData().get(i)
										.setIdentify(0);
							}
						}
						// Counting the full list here makes setCheckBoxStatus treat a full
						// selection as select-all.
						positionNo = positionModelGet.getData().size();
					} else {
						selecter_all.setVisibility(View.GONE);
					}
					// The adapter is created once and keeps the model it was built with.
					if (myGridViewAdapter == null) {
						myGridViewAdapter = new MyGridViewAdapter(
								positionModelGet);
					}

					gridview_position.setAdapter(myGridViewAdapter);
					myGridViewAdapter.notifyDataSetChanged();
					Log.d("GetPositionTask()", "职业列表获取成功");
				} else {
					Toast.makeText(MyProfessionActivity.this,
							positionModelGet.getMessage(), Toast.LENGTH_SHORT)
							.show();
				}
				return true;
			}

			return false;
		}

		public boolean OnTaskDismissed() {
			return true;
		}

	}

	class MyGridViewAdapter extends BaseAdapter {
		PostMemberOccModel positionModel;

		/**
		 * One false flag per item, overwritten with the box state on each click.
		 */
		public MyGridViewAdapter(PostMemberOccModel list) {
			this.positionModel = list;
			mChecked = new ArrayList<Boolean>();
			for (int i = 0; i < list.getData().size(); i++) {
				mChecked.add(false);
			}
		}

		public int getCount() {

			return positionModel.getData().size();
		}

		public Object getItem(int position) {
			return positionModel.getData().get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		List<Boolean> mChecked;

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view;
			ViewHolder holder;
			// Views are cached per position only outside mode 2, so mode 2 inflates a fresh view
			// on every call and convertView is never used. Because findCheckBox walks mapView, it
			// has nothing to enable or disable in mode 2.
			if (mapView.get(position) == null) {
				LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				view = layoutInflater.inflate(R.layout.fee_list_item, null);
				holder = new ViewHolder();
				holder.selected = (CheckBox) view
						.findViewById(R.id.selecter);
				if (selectType != 2)
					mapView.put(position, view);
				view.setTag(holder);

			} else {
				view = mapView.get(position);
				holder = (ViewHolder) view.getTag();
			}
			final MemberOccBaseModel positionBaseModel = positionModel
					.getData().get(position);
			holder.selected.setText("" + positionBaseModel.getName());
			// In mode 2 the box state comes solely from checked. setCheckBoxStatus runs when the
			// last position is drawn, so the select-all label matches the preselection.
			if (selectType == 2) {
				// 判定是否已经选中,只有在点击GridView(写入到checked之后)，或者刚开始进入界面时(如果本地职业有在这个确定的集合里面)才是选中效果
				holder.selected = (CheckBox) view
						.findViewById(R.id.selecter);
				if (checked.containsKey(position)) {
					holder.selected.setChecked(true);
				} else {
					holder.selected.setChecked(false);
				}
				if (position == positionNo - 1) {
					setCheckBoxStatus();
				}
			} else {
				Log.d(TAG, "selectType=" + selectType);
				// Outside mode 2 the item's identify flag decides both the box and membership in
				// checked: 1 adds it, and any other value removes it.
				if (positionBaseModel.getIdentify() == 1) {
					holder.selected.setChecked(true);
					checked.put(position, positionBaseModel);
				} else if (positionBaseModel.getIdentify() == 0) {
					holder.selected.setChecked(false);
					if (checked.containsKey(position)) {
						checked.remove(position);
					}
				} else {
					holder.selected.setChecked(false);
					if (checked.containsKey(position)) {
						checked.remove(position);
					}
				}

			}
			// Each draw refreshes the enable states and the count label, so preselected items are
			// counted without a click.
			findCheckBox();
			text_choosed_profession_count.setText("已经选择" + checked.size()
					+ "个职业");
			holder.selected.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					CheckBox cb = (CheckBox) v;
					// The CheckBox has already toggled when onClick runs, so isChecked() is the
					// new state.
					mChecked.set(position, cb.isChecked());
					if (cb.isChecked()) {
						// 在集合中保存该对象，后续全部提交给后台
						checked.put(position, positionBaseModel);
					} else {
						// 在集合中移除此对象，使得该对象不会提交给后台
						if (checked.containsKey(position))
							checked.remove(position);
					}
					int choosedCount = checked.size();
					text_choosed_profession_count.setText("已经选择"
							+ choosedCount + "个职业");
					findCheckBox();
					setCheckBoxStatus();
				}
			});

			return view;
		}

		// 选中的处理
		private void findCheckBox() {
			// When the count equals positionNo, unchecked boxes are disabled and checked ones stay
			// enabled; below it, all are enabled; above it, the loop stops at the first entry. For
			// example, with positionNo 3 and three chosen, the rest grey out, and unchecking one
			// drops the count to 2 and re-enables all.
			int choosedCount = checked.size();
			Log.d(TAG, "选中了【" + choosedCount + "】个");
			for (Map.Entry<Integer, View> entry : mapView.entrySet()) {
				View viewa = entry.getValue();
				int Position = entry.getKey();
				final CheckBox checkBox = (CheckBox) viewa
						.findViewById(R.id.selecter);
				String checkBoxName = (String) checkBox.getText();
				if (choosedCount == positionNo) {
					if (!checkBox.isChecked()) {
						checkBox.setEnabled(false);
					} else {
						checkBox.setEnabled(true);
						Log.d(TAG, "选中[" + Position + "]checkBoxName:"
								+ checkBoxName);
						continue;
					}
				} else if (choosedCount < positionNo) {
					checkBox.setEnabled(true);
				} else {

					break;
				}

			}
		}
	}

	/**
	 * Stored as the view's tag, so a cached view gives back its CheckBox without another lookup.
	 */
	static class ViewHolder {
		CheckBox selected;
	}

	// 每个子项的view集合
	HashMap<Integer, View> mapView = new HashMap<Integer, View>();
	// 选中了的checkbox集合
	Map<Integer, MemberOccBaseModel> checked = new HashMap<Integer, MemberOccBaseModel>();
	boolean isSelectAll = false;

	@SuppressLint("NewApi")
	private void setCheckBoxStatus() {

		// Both branches keep the same look and differ only in the text; isSelectAll and the tag
		// are always set together, so the select-all listener reads the matching state.
		if (checked.size() == positionNo) {
			// 如果选中记录的个数等于item总个数则认为当前是全选状态。

			selecter_all
					.setBackground(context.getResources().getDrawable(
							R.drawable.btn_orange_bg_n3));
			selecter_all.setTextColor(context.getResources().getColor(
							R.color.white));
			isSelectAll = true;
			selecter_all.setTag(true);
			selecter_all.setText("取消全选");
			Log.d("setCheckBoxStatus()", "isSelectAll==true");

		} else {

			selecter_all
					.setBackground(context.getResources().getDrawable(
							R.drawable.btn_orange_bg_n3));
			selecter_all.setTextColor(context.getResources().getColor(
							R.color.white));
			isSelectAll = false;
			selecter_all.setTag(false);
			selecter_all.setText("全选");
			Log.d("setCheckBoxStatus()", "isSelectAll==false");
		}
	}

	/**
	 * 
	 * @类描述：提交个人职业信息的线程
	 */
	private class PostProfessionTask implements ThreadWithDialogListener {

		/**
		 * Returns false with a toast when nothing is chosen. Otherwise it joins the names with
		 * commas and trims the last one ("A,B," becomes "A,B"), and rebuilds annMemberOcc with
		 * name-only models as a fallback.
		 */
		public boolean TaskMain() {
			boolean flag = false;
			StringBuffer occName = new StringBuffer();
			if(checked == null || checked.size() == 0){
				UiUtil.showToast(getApplicationContext(), "至少选择一个职业");
				return flag;
			}
			if (annMemberOcc != null)
				annMemberOcc.clear();
			for (Map.Entry<Integer, MemberOccBaseModel> entry : checked.entrySet()) {
				MemberOccBaseModel positionBaseModel = entry.getValue();
				if (positionBaseModel != null) {
					String thisOccName = positionBaseModel.getName();
					occName.append(thisOccName + ",");

					MemberOccBaseModel memberOccModel = new MemberOccBaseModel();
					memberOccModel.setName(thisOccName);
					annMemberOcc.add(memberOccModel);
				}

			}
			String occNames = occName.toString();
			if (occNames != null) {
				occNames = occNames.substring(0, occNames.length() - 1);
				Log.d("PostProfessionTask()", "职业:" + occNames);
				postMemberOccModel = interfaces
						.postProfessionInfo(occNames);
			} else {
				Log.e("PostPersonalInfoTask--TaskMain()", "occNames==null");
			}
			flag = true;
			return flag;

		}

		public boolean OnTaskDone() {
			if (postMemberOccModel == null) {
				UiUtil.showToast(getApplicationContext(), "提交职业失败");
			} else {
				// On success the list returned by the server is preferred; if it is null, the
				// locally built annMemberOcc becomes the user's occupations.
				if (postMemberOccModel.getStatus().equals("success")) {

					UiUtil.showToast(getApplicationContext(), "提交职业成功");
					// 要判断当前的返回对象中是否有职业名称，如果没有的话，使用当初封装的对象做为属性赋值给当前的个人登录信息中
					ArrayList<MemberOccBaseModel> annMemberOccList = postMemberOccModel
							.getData();
					if (annMemberOccList != null)
						CustomApplication.app.loginBaseModel
								.setAnnMemberOcc(annMemberOccList);
					else {
						Log.e(TAG, " 提交职业信息成功后，返回的职业集合==null");
						CustomApplication.app.loginBaseModel
								.setAnnMemberOcc(annMemberOcc);
					}
					Log.d(TAG,
							"现在有"
									+ CustomApplication.app.loginBaseModel
											.getAnnMemberOcc().size() + "个职业");
					finish();

				} else {
					UiUtil.showToast(MyProfessionActivity.this, postMemberOccModel.getMessage());
				}
				return true;
			}

			// As in the other tasks, false means the request produced no response.
			return false;
		}

		public boolean OnTaskDismissed() {
			return true;
		}

	}
}
