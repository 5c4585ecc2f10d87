/*
 * Runs a paged inquiry form and, when it is done, posts the collected answers to a server. Each
 * page reports through onPageActionSuccess with its item type and a payload. The activity stores
 * that payload in its fields and moves the pager to a fixed next index. Once a primary source is
 * chosen, submitData sends every field as a multipart form. A returned Lead_id moves the pager to
 * page 9 and starts a 10-second countdown that closes the activity. In admin mode the chosen
 * projects go to StorageManager instead, and the activity finishes after the user page.
 */
package com.ixneto.raunakfirsthello.info;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import at.grabner.circleprogress.CircleProgressView;
import at.grabner.circleprogress.Direction;
import at.grabner.circleprogress.TextMode;

import com.android.volley.VolleyError;
import com.ixneto.raunakfirsthello.ActivityBase;
import com.ixneto.raunakfirsthello.AdminInformationManager;
import com.ixneto.raunakfirsthello.R;
import com.ixneto.raunakfirsthello.comman.AndroidUtils;
import com.ixneto.raunakfirsthello.comman.CustomViewPager;
import com.ixneto.raunakfirsthello.comman.TextUtils;
import com.ixneto.raunakfirsthello.comman.ValidationEditText;
import com.ixneto.raunakfirsthello.info.pages.IOnPageActionPerformed;
import com.ixneto.raunakfirsthello.info.pages.models.HelpUsKnowBetter;
import com.ixneto.raunakfirsthello.info.pages.models.SecondarySourceOther;
import com.ixneto.raunakfirsthello.info.pages.userinfolist.ListModel;
import com.ixneto.raunakfirsthello.network.IVolleyResponseListener;
import com.ixneto.raunakfirsthello.storage.StorageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

public class ActivityAskUserDetails extends ActivityBase
		implements IOnPageActionPerformed, IVolleyResponseListener {

	/**
	 * Countdown length in milliseconds, 10 seconds, matching the circle's max value of 10 set in
	 * onCreate.
	 */
	private static final long COUNTDOWN_TIME = 10 * 1000L;

	/**
	 * Built anew on each showDialog call and null before the first one.
	 */
	private Dialog dialog;
	private ValidationEditText editText;

	CustomViewPager pager;
	AdapterPager adapterInfo;

	/**
	 * Answers gathered from the pages; each stays null until its page reports, and submitData
	 * sends "" for any that are still null.
	 */
	HelpUsKnowBetter helpUsKnowBetter;
	SecondarySourceOther secondarySourceOther;
	ListModel listModelSourcePrimary;
	ListModel listModelSourceSecondary;
	ListModel listModelBudget;
	ListModel listModelConfiguration;
	ListModel listModelLocation;
	ListModel listModelProject;

	CircleProgressView circleView;
	String mobile;
	RelativeLayout rlProgressBar;
	private CountDownTimer countDownTimer;

	private RelativeLayout rlTimerButton;
	private boolean isAdmin;
	/**
	 * Filled only from the channel partner dialog; otherwise it is sent as "" in
	 * channel_partner_sub_name.
	 */
	private String sourceName = "";

	/**
	 * Values passed to CustomViewPager.setAllowedSwipeDirection to lock or allow swiping per page.
	 */
	public enum SwipeDirection {
		all, left, right, none;
	}

	public static final String EXTRA_USER_TYPE_IS_ADMIN = "EXTRA_USER_TYPE_IS_ADMIN";

	/**
	 * Builds the launch intent; onCreate reads the flag back and defaults to false when it is
	 * absent.
	 */
	public static Intent getIntent(Context context, boolean isAdmin) {
		Intent intent = new Intent(context, ActivityAskUserDetails.class);
		intent.putExtra(EXTRA_USER_TYPE_IS_ADMIN, isAdmin);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setMyContentView(R.layout.activity_ask_user_details);
		rlProgressBar = findViewById(R.id.rlProgressBar);
		// Only creates the timer and wires its button; the countdown does not start until
		// startCountdown runs after a successful submission.
		setUpCounDownTimer();
		pager = findViewById(R.id.hPagerInfinite);

		// postDelayed runs the swipe limit 300 ms later on the pager's message queue, after the
		// rest of this creation pass.
		pager.postDelayed(new Runnable() {
			@Override
			public void run() {
				pager.setAllowedSwipeDirection(SwipeDirection.left);
			}
		}, 300);

		adapterInfo = new AdapterPager(this);
		pager.setAdapter(adapterInfo);
		Intent intent = getIntent();
		if (intent != null) {
			isAdmin = intent.getBooleanExtra(EXTRA_USER_TYPE_IS_ADMIN, false);
			// The circle is configured only inside this branch, and the timer's onTick writes to
			// it.
			circleView = findViewById(R.id.circleView);
			circleView.setMaxValue(10f);
			circleView.setUnitVisible(false);
			circleView.setDirection(Direction.CW);
		}
		setRootActivity(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Pages are built once, so later onStart calls after returning from the background neither
		// reload the list nor add a second listener.
		if (adapterInfo.getCount() == 0) {
			ArrayList<ItemInfo> lst = ItemManager.getList(this, isAdmin);
			// A limit equal to the page count keeps every page's view alive, so a page's entered
			// state survives moving away and back.
			pager.setOffscreenPageLimit(lst.size());
			adapterInfo.addData(lst);
			pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int i, float v, int i1) {

				}

				@Override
				public void onPageSelected(int i) {
					// The indices must match the order of ItemManager.getList. Pages 2 and 9 lock
					// swiping, and pages 0 and 1 keep the current direction. Any other page, such
					// as 4, closes the keyboard and allows only left swipes.
					switch (i) {
						case 2:
							if (!isAdmin) {
								AndroidUtils.showKeyboard(ActivityAskUserDetails.this);
							}
							pager.setAllowedSwipeDirection(SwipeDirection.none);
							break;
						case 9:
							AndroidUtils.closeKeyBoard(ActivityAskUserDetails.this);
							pager.setAllowedSwipeDirection(SwipeDirection.none);
							break;
						case 0:
						case 1:
							if (!isAdmin) {
								AndroidUtils.showKeyboard(ActivityAskUserDetails.this);
							}
							break;
						case 3:
						// Page 3 falls through to the default branch on purpose.
						default:
							AndroidUtils.closeKeyBoard(ActivityAskUserDetails.this);
							pager.setAllowedSwipeDirection(SwipeDirection.left);
							break;
					}
				}

				@Override
				public void onPageScrollStateChanged(int i) {

				}
			});
		}
	}

	public void showLoader() {
		AndroidUtils.showView(rlProgressBar);
	}

	public void hideLoader() {
		AndroidUtils.goneView(rlProgressBar);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AndroidUtils.closeKeyBoard(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       @NonNull String[] permissions,
	                                       @NonNull int[] grantResults) {
		// The adapter hands the result to the first page handler whose requestCode matches.
		adapterInfo.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		adapterInfo.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The button's listener cancels the timer before finishing, so onFinish cannot call finish a
	 * second time.
	 */
	public void setUpCounDownTimer() {
		rlTimerButton = findViewById(R.id.rlTimerButton);
		rlTimerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				countDownTimer.cancel();
				ActivityAskUserDetails.this.finish();
			}
		});
		rlTimerButton.setClickable(false);
		AndroidUtils.goneView(rlTimerButton);

		countDownTimer = new CountDownTimer(COUNTDOWN_TIME, 1000) {
			public void onTick(long millisUntilFinished) {
				// Worked example: at 9000 ms left, sec = 9 and progress = 10 - 9 + 1 = 2, so the
				// ring shows 2 of 10 and the text reads "8".
				int sec = Math.round(millisUntilFinished / 1000f);
				circleView.setTextMode(TextMode.TEXT);
				int progress = 10 - sec + 1;
				circleView.setValueAnimated(progress);
				circleView.setText(10 - progress + "");
			}

			// Ends the activity when the 10 seconds run out unless the button already did.
			public void onFinish() {
				ActivityAskUserDetails.this.finish();
			}
		};
	}

	public void startCountdown() {
		AndroidUtils.showView(rlTimerButton);
		countDownTimer.start();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Stops an in-flight submission when the activity leaves the foreground; the field is null
		// until submitData first runs.
		if (requestSaveUserInquiry != null && !requestSaveUserInquiry.isCanceled()) {
			requestSaveUserInquiry.cancel();
		}
	}

	@Override
	public void onPageActionSuccess(ItemManager.ITEM_TYPES type, final Object data) {
		switch (type) {
			case ITEM_TYPE_ENTER_MOBILE_NUMBER:
				// The mobile page sends either a map holding "mobile", which opens page 1, or a
				// HelpUsKnowBetter, which skips to page 2. The payload is then handed to that
				// page's handler.
				if (data instanceof HashMap) {
					pager.setCurrentItem(1);
					// setCurrentItem has just changed the current index, so this looks up the page
					// being moved to.
					ItemInfo itemInfo = adapterInfo.getItemAtPosition(pager.getCurrentItem());
					HashMap<String, Object> map = (HashMap<String, Object>) data;
					mobile = (String) map.get("mobile");
					itemInfo.itemInfoUserViewHandler.onPageItemSelected(map);
				} else if (data instanceof HelpUsKnowBetter) {
					pager.setCurrentItem(2);
					adapterInfo.getItemAtPosition(pager.getCurrentItem()).itemInfoUserViewHandler.onPageItemSelected(data);
				}
				break;
			case ITEM_TYPE_ENTER_OTP:
				pager.setCurrentItem(2);
				break;
			case ITEM_TYPE_HELP_US_KNOW_BETTER:
				AndroidUtils.closeKeyBoard(this);
				this.helpUsKnowBetter = (HelpUsKnowBetter) data;
				pager.setCurrentItem(3);
				break;
			case ITEM_TYPE_SELECT_PROJECT:
				if (data instanceof ArrayList) {
					ArrayList<ListModel> list = (ArrayList<ListModel>) data;
					// An empty project list keeps the earlier choice but still advances to page 7.
					if (!list.isEmpty()) {
						listModelProject = list.get(0);
					}
				}
				pager.setCurrentItem(7);
				break;
			case ITEM_TYPE_CURRENT_LOCATION:
				AndroidUtils.closeKeyBoard(this);
				if (data instanceof ArrayList) {
					ArrayList<ListModel> list = (ArrayList<ListModel>) data;
					// Unlike the project page, an empty location list leaves the pager where it
					// is.
					if (!list.isEmpty()) {
						listModelLocation = list.get(0);
						pager.setCurrentItem(4);
					}
				}
				break;
			case ITEM_TYPE_BUDGET:
				if (data instanceof ArrayList) {
					ArrayList<ListModel> list = (ArrayList<ListModel>) data;
					if (!list.isEmpty()) {
						listModelBudget = list.get(0);
						pager.setCurrentItem(6);
						// Hands page 6 the configuration chosen earlier, which is still null if no
						// configuration was picked.
						adapterInfo.getItemAtPosition(pager.getCurrentItem()).itemInfoUserViewHandler
								.onPageItemSelected(listModelConfiguration);
					}
				}
				break;
			case ITEM_TYPE_CONFIGURATION:
				if (data instanceof ArrayList) {
					ArrayList<ListModel> list = (ArrayList<ListModel>) data;
					if (!list.isEmpty()) {
						listModelConfiguration = list.get(0);
						pager.setCurrentItem(5);
					}
				}
				break;

			case ITEM_TYPE_HEAR_ABOUT_US_SOURCE_PRIMARY:
				// A non-empty list's first entry becomes the primary source; a
				// SecondarySourceOther payload is stored separately below.
				if (data instanceof ArrayList) {
					ArrayList<ListModel> list = (ArrayList<ListModel>) data;
					if (!list.isEmpty()) {
						listModelSourcePrimary = list.get(0);
					}
				}

				if (data instanceof ArrayList) {
					ArrayList<ListModel> list = (ArrayList<ListModel>) data;
					if (!list.isEmpty()) {
						listModelSourceSecondary = list.get(0);
					}
				} else if (data instanceof SecondarySourceOther) {
					secondarySourceOther = (SecondarySourceOther) data;
				}
				// With no primary source chosen yet, the user stays on the page.
				if (listModelSourcePrimary == null) {
					break;
				}
				Log.v("Source Id", "Channel Partnet Id " + listModelSourcePrimary.id);
				// Channel partner source: ask for the partner's name before submitting
				if (listModelSourcePrimary.id.equals("41")) {
					showDialog();
				} else {
					// Other sources submit at once with an empty channel partner name.
					showLoader();
					submitData();
				}
				break;

			case ITEM_TYPE_ADMIN_SELECT_PROJECT:
				if (data instanceof ArrayList) {
					ArrayList<ListModel> list = (ArrayList<ListModel>) data;
					if (!list.isEmpty()) {
						// Worked example: two projects are stored as COUNT "2" plus
						// ID_0/NAME_0/CONFIGURATION_0 and ID_1/NAME_1/CONFIGURATION_1, written
						// together in one saveData call.
						HashMap<String, String> map = new HashMap<>();
						map.put("KEY_STORAGE_ADMIN_CURRENT_PROJECT_COUNT", "" + list.size());
						for (int i = 0; i < list.size(); i++) {
							ListModel model = list.get(i);
							map.put("KEY_STORAGE_ADMIN_CURRENT_PROJECT_ID_" + i, model.id);
							map.put("KEY_STORAGE_ADMIN_CURRENT_PROJECT_NAME_" + i, model.name);
							map.put("KEY_STORAGE_ADMIN_CURRENT_PROJECT_CONFIGURATION_" + i, model.flat_config);
						}
						StorageManager.getInstance().saveData(map);
					}
				}
				// Advances to page 1 even when nothing was selected.
				pager.setCurrentItem(1);
				break;
			case ITEM_TYPE_ADMIN_SELECT_USER:
				AndroidUtils.showToast(this, "Project and User Details Saved Successfully.");
				// The admin flow ends here, with nothing sent through submitData.
				finish();
				break;
		}
	}

	@Override
	public void onPageActionBack(ItemManager.ITEM_TYPES type, Object data) {
		// Only the OTP page reports a back action, and it returns to the mobile number page.
		switch (type) {
			case ITEM_TYPE_ENTER_OTP:
				pager.setCurrentItem(0);
				break;
		}
	}

	/**
	 * Retrofit endpoint that posts each map entry as a separate multipart form part, with the path
	 * resolved against the base URL in submitData.
	 */
	interface Service {
		@Multipart
		@POST("YOUR_API_KEY/1/v1/firsthello/saveData")
		Call<ResponseBody> saveUserInquiry(@PartMap Map<String, RequestBody> postData);
	}

	/**
	 * Wraps a plain string as a form-data part.
	 */
	private RequestBody createPartFromString(String descriptionString) {
		return RequestBody.create(
				MultipartBody.FORM, descriptionString);
	}

	/**
	 * Held so onPause can cancel the call that is running.
	 */
	private Call<ResponseBody> requestSaveUserInquiry;

	public void submitData() {

		// A new client and Retrofit instance are built on every submission, each with one-minute
		// connect and read timeouts.
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(1, TimeUnit.MINUTES)
				.readTimeout(1, TimeUnit.MINUTES)
				.build();

		Retrofit retrofit = new Retrofit.Builder()
				.baseUrl("https://api.leadsdesk.example/api/")
				.client(client)
				.build();

		Service service = retrofit.create(Service.class);

		try {
			Map<String, RequestBody> postData = new HashMap<>();
			// The country code and source_id are fixed values. The number comes from
			// StorageManager's "mobile_number", not from the mobile field set by the first page.
			postData.put("country_code", createPartFromString("91"));
			postData.put("mobile_no", createPartFromString(StorageManager.getInstance().getDataString("mobile_number")));
			// The name is first and last joined by one space, for example "Asha Rao".
			postData.put("name", createPartFromString(helpUsKnowBetter != null ? helpUsKnowBetter.firstname + " " + helpUsKnowBetter.lastname : ""));
			postData.put("email", createPartFromString(helpUsKnowBetter != null ? helpUsKnowBetter.email : ""));
			postData.put("project_id", createPartFromString(listModelProject != null ? listModelProject.id : ""));
			postData.put("price_id", createPartFromString(listModelBudget != null ? listModelBudget.id : ""));
			postData.put("location", createPartFromString(listModelLocation != null ? listModelLocation.name : ""));
			postData.put("flat_configuration_id", createPartFromString(listModelConfiguration != null ? listModelConfiguration.id : ""));
			postData.put("medium_id", createPartFromString(listModelSourcePrimary != null ? listModelSourcePrimary.id : ""));
			postData.put("source_id", createPartFromString("5"));
			postData.put("channel_partner_sub_name", createPartFromString(sourceName));
			postData.put("tab_location", createPartFromString(AdminInformationManager.getCurrentUserName()));

			// The call is stored before being queued so a pause that arrives while it is pending
			// can cancel it.
			requestSaveUserInquiry = service.saveUserInquiry(postData);
			showLoader();
			requestSaveUserInquiry.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					// A success body is passed to this activity's own onResponse under the Volley
					// tag, so one parser serves both network paths.
					if (response != null) {
						ResponseBody responseBody = response.body();
						if (responseBody != null) {
							try {
								String jsonString = responseBody.string();
								ActivityAskUserDetails.this.onResponse(jsonString, "VOLLEY_TAG_URL_POST_USER_INFO");
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// An error body is read and dropped, and the failure is shown.
							AndroidUtils.showToast(ActivityAskUserDetails.this, "Something went Wrong.");
							responseBody = response.errorBody();
							if (responseBody != null) {
								try {
									responseBody.string();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
					// The loader is hidden on every response path, including a null response or a
					// body that fails to read.
					hideLoader();
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					t.printStackTrace();
					hideLoader();
					AndroidUtils.showToast(ActivityAskUserDetails.this, "Something went Wrong.");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			hideLoader();
			AndroidUtils.showToast(this, "Something went Wrong.");
		}
	}

	@Override
	public void onResponse(String jsonString, String volleyTag) {
		if ("VOLLEY_TAG_URL_POST_USER_INFO".equals(volleyTag)) {
			String id = AndroidUtils.optString(AndroidUtils.createJsonObject(jsonString), "Lead_id");
			if (!TextUtils.isEmpty(id)) {
				pager.setCurrentItem(9);
				adapterInfo.getItemAtPosition(pager.getCurrentItem()).itemInfoUserViewHandler.onPageItemSelected(id);
				startCountdown();
			} else {
				AndroidUtils.showToast(this, "Problem while Generating UNIQUE ID.");
			}
			hideLoader();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error, String volleyTag) {
		if ("VOLLEY_TAG_URL_POST_USER_INFO".equals(volleyTag)) {
			AndroidUtils.showToast(this, "Failed To Post User Information");
		}
	}

	@Override
	public void onBackPressed() {
		if (pager != null) {
			int cIndex = pager.getCurrentItem();
			switch (pager.getCurrentItem()) {
				case 0:
					super.onBackPressed();
					break;
				case 1:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
					pager.setCurrentItem(cIndex - 1);
					break;
			}
		}
	}

	/**
	 * Asks for the partner's name. Next refuses an empty entry by flagging the field; otherwise it
	 * closes the keyboard and dialog and submits.
	 */
	public void showDialog() {
		dialog = new Dialog(this, R.style.project_detail_popup);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_select_other_channel_partner_info);
		dialog.setCancelable(true);
		try {
			// A transparent window background lets the dialog layout's own shape show.
			if (dialog.getWindow() != null)
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		editText = dialog.findViewById(R.id.edtSourceName);
		RelativeLayout rlNext = dialog.findViewById(R.id.rlNextButton);

		rlNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				sourceName = editText.getText().toString();
				if (TextUtils.isEmpty(sourceName)) {
					editText.error();
				} else {
					AndroidUtils.closeKeyBoard(ActivityAskUserDetails.this);
					dialog.dismiss();
					showLoader();
					submitData();
				}
			}
		});
		dialog.show();

	}
}
