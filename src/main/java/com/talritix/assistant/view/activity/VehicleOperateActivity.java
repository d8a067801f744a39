/*
 * Screen for creating a new vehicle or viewing, editing and deleting an existing one, opened
 * through startOperate with an optional vehicle and a flag for picking a vehicle for shipment.
 * onCreate reads those arguments, then init wires listeners, three image grids and the presenters;
 * a refresh request fetches truck info, and onVehicleInfoLoaded stores the option lists, fills the
 * form and builds the option menus. Images go from the camera or gallery through compression and
 * upload into the grid chosen by photoTarget. Saving or deleting serialises the form plus the
 * selected key fields (companyId, source, trType, length, examTime) to JSON for the settle
 * presenter, whose success callback finishes the screen.
 */
package com.talritix.assistant.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.basic.ImageUploadApi;
import app.image.ImageCompressor;
import app.route.RoutePath;

import com.talritix.assistant.R;
import com.talritix.assistant.R2;

import assistant.common.internet.ApiResponse;
import assistant.common.utility.AnalyticsUtils;
import assistant.common.utility.gson.GsonHolder;
import assistant.common.view.time.DialogBuilder;
import assistant.common.view.time.TimeUtils;
import assistant.common.widget.gallery.GalleryImage;
import assistant.common.widget.gallery.ImagePreviewActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talritix.assistant.model.entity.common.DriverInfo;
import com.talritix.assistant.model.entity.common.ImageBean;
import com.talritix.assistant.model.entity.pda.CarInfoModel;
import com.talritix.assistant.model.entity.vehicle.TruckInfo;
import com.talritix.assistant.model.entity.vehicle.VehicleListInfo;
import com.talritix.assistant.model.entity.waybill.NetPointBean;
import com.talritix.assistant.presenter.car.CarSearchPresenter;
import com.talritix.assistant.presenter.car.OrderSearchPresenter;
import com.talritix.assistant.presenter.image.ImageBytesUploadPresenter;
import com.talritix.assistant.presenter.vehicle.VehicleRecordPresenter;
import com.talritix.assistant.presenter.vehicle.VehicleSettlePresenter;
import com.talritix.assistant.utility.GlobalInfoManager;
import com.talritix.assistant.view.adapter.DriverInfoSugAdapter;
import com.talritix.assistant.view.adapter.ImageGridAdapter;
import com.talritix.assistant.view.view.InstantAutoComplete;
import com.talritix.library.app.refresh.RefreshActivity;
import com.talritix.library.utility.DateUtils;
import com.talritix.library.utility.grant.PermissionRequester;
import com.talritix.library.widget.common.AutoHeightGridView;
import com.talritix.library.widget.dialog.AlertDialogHelper;
import com.talritix.library.widget.dialog.AppDialog;
import com.talritix.library.widget.menu.ActionSheetDialog;
import com.talritix.library.widget.SearchSelectDialog;
import com.talritix.rxbus.RxBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import contract.CompanyFilterContract;
import netpoint.NetPointCallbackHolder;

import vehiclecontract.VehicleRecordContract;
import vehiclecontract.VehicleSettleContract;

/**
 * Reached through the route path as well as startOperate; it implements several presenter view
 * contracts, so presenter callbacks such as onSuccess, showResult and onVehicleInfoLoaded all
 * arrive on this one activity.
 */
@RoutePath(path = "car/add_modify/car")
public class VehicleOperateActivity extends RefreshActivity implements VehicleSettleContract.View, ImageUploadApi.ImageUploadListener, CompanyFilterContract.CompanyFilterView, VehicleRecordContract.View, NetPointCallbackHolder.NetPointView {
    /**
     * Built once when the class loads; takePhoto creates this directory if needed and writes each
     * captured photo into it.
     */
    public static final String CAMERA_DIR = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
    /**
     * 1000 and 1001 mark the two image sources, while 1, 2 and 3 mark preview results for the
     * license, operating-certificate and vehicle grids; onActivityResult switches on them, so they
     * must stay distinct.
     */
    private static final int REQUEST_PICK_IMAGE = 1000;
    private static final int REQUEST_CAPTURE_IMAGE = 1001;
    private static final int REQUEST_LICENSE = 1;
    private static final int REQUEST_OPERATING = 2;
    private static final int REQUEST_VEHICLE = 3;

    // 点击 添加按钮 时，先弹出一个选择框，然后选择 拍照 或者 相册
    private ActionSheetDialog.Builder photoMenu;
    /**
     * All five presenters are created in init with this activity as their view, so they are null
     * until init has run.
     */
    private CarSearchPresenter carSearchPresenter;
    private VehicleSettleContract.Presenter settlePresenter;
    private ImageUploadApi.ImageUploadCallback imageUploader;
    private VehicleRecordContract.Presenter recordPresenter;
    private OrderSearchPresenter netPointPresenter;

    /**
     * One suggestion adapter is shared by the driver name and driver phone fields, so a search
     * started from either field refreshes the dropdown of both.
     */
    private DriverInfoSugAdapter driverAdapter;

    /**
     * The three grids share photoMenu; photoTarget decides which of these adapters receives a
     * newly uploaded image.
     */
    private ImageGridAdapter licenseAdapter;
    private ImageGridAdapter operAdapter;
    private ImageGridAdapter vehicleAdapter;

    /**
     * Added to the layout at the bottom in init; hidden in edit mode when the user lacks both
     * carMgr and carUpdate.
     */
    private TextView saveButton;
    private View saveView = null;
    // 标识当前图片添加 对应哪个样式，0 为 行驶证，1 为 营运证，2 为 车辆照片
    private int photoTarget = 0;
    /**
     * Path of the file the camera app writes to; it is saved in onSaveInstanceState so the capture
     * result can still be found if the activity is recreated while the camera is open.
     */
    private String photoPath;

    /**
     * Option lists from the truck info response: organisations, sources, truck types and lengths.
     * They stay null until onVehicleInfoLoaded runs, which is why the menu builders and
     * onSourceClick check for null.
     */
    ArrayList<TruckInfo.EnumBean.EnumMode> sources, trTypes, lengths, companies;
    private ArrayList<DriverInfo> drivers;
    private ActionSheetDialog.Builder sourceMenu;
    private ActionSheetDialog.Builder trTypeMenu;
    private ActionSheetDialog.Builder lengthMenu;
    private SearchSelectDialog companyDialog;
    /**
     * Set when a driver suggestion is picked; showResult also overwrites it with each driver it
     * parses.
     */
    private DriverInfo selectedDriver;
    /**
     * When true, the save button reads "保存并装车" and a successful save posts the vehicle's details
     * on RxBus before closing.
     */
    private boolean isForSelect = false;

    @BindView(R2.id.gv_driver_license)
    AutoHeightGridView gvDriverLicense;
    @BindView(R2.id.et_number_plate)
    EditText etNumberPlate;
    @BindView(R2.id.tv_organization)
    TextView tvOrganization;
    @BindView(R2.id.tv_car_source)
    TextView tvCarSource;
    @BindView(R2.id.tv_car_model)
    TextView tvCarModel;
    @BindView(R2.id.tv_car_len)
    TextView tvCarLen;
    @BindView(R2.id.et_load)
    EditText etLoad;
    @BindView(R2.id.et_volume)
    EditText etVolume;
    @BindView(R2.id.tv_inspection_time)
    TextView tvInspectionTime;
    @BindView(R2.id.gv_operating_certificate)
    AutoHeightGridView gvOperatingCertificate;
    @BindView(R2.id.et_car_affiliated_units)
    EditText etCarAffiliatedUnits;
    @BindView(R2.id.et_units_tel)
    EditText etUnitsTel;
    @BindView(R2.id.et_car_owner_name)
    EditText etCarOwnerName;
    @BindView(R2.id.et_car_owner_tel)
    EditText etCarOwnerTel;
    @BindView(R2.id.gv_vehicle)
    AutoHeightGridView gvVehicle;
    @BindView(R2.id.et_car_driver_name)
    InstantAutoComplete etCarDriverName;
    @BindView(R2.id.et_car_driver_tel)
    InstantAutoComplete etCarDriverTel;
    @BindView(R2.id.tv_more)
    TextView mTvMore;
    @BindView(R2.id.ll_car_owner_info)
    LinearLayout mllCarOwnerInfo;

    /**
     * These hold server keys, not the display text shown in the labels, and are what the save,
     * update and delete JSON sends; they start empty, and onSaveClick rejects an empty companyId.
     */
    String companyId = "", source = "", trType = "", length = "", examTime = "";

    /**
     * Derived in init from whether vehicleInfo is null; it selects add or update JSON on save and
     * how much fillTruckInfo fills in.
     */
    private boolean isAddMode = true;
    VehicleListInfo.VehicleInfo vehicleInfo;
    /**
     * 调用者应该调用这个方法启动车辆详情页。
     *
     * @param activity      当前 Activity
     * @param vehicleInfo   新建车辆时传 null，否则传要查看的车辆信息。
     * @param isForSelect   是否是为发运选择车辆
     */
    public static void startOperate(Activity activity, VehicleListInfo.VehicleInfo vehicleInfo, boolean isForSelect) {
        // The bundle is nested under "default_bundle_key"; readArguments reads it back through
        // getBundle, so both ends must use the same keys "vehicleInfo" and "isForSelect".
        Bundle bundle = new Bundle();
        bundle.putSerializable("vehicleInfo", vehicleInfo);
        bundle.putBoolean("isForSelect", isForSelect);
        Intent intent = new Intent(activity, VehicleOperateActivity.class);
        intent.putExtra("default_bundle_key", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring photoPath before anything else lets a camera result delivered after recreation
        // still locate the captured file.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        setHeaderResource(R.layout.activity_vehicle_operate);
        ButterKnife.bind(this);

        // readArguments must run before init, because init decides the title, menu, mode and
        // button text from vehicleInfo and isForSelect.
        readArguments();
        init();

        resetState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Counterpart of the restore in onCreate; without it photoPath would be null when the
        // camera result arrives after a process restart.
        outState.putString("photoPath", photoPath);
    }

    @Override
    public void onVehicleInfoLoaded(ApiResponse data) {
        // The four lists are assigned before fillTruckInfo and setupOptionMenus, because the first
        // searches companies and sources for display names and the second builds menu items from
        // all four.
        TruckInfo truckInfo = TruckInfo.objectFromData(data.getData());
        companies = truckInfo.enumX.companyId;
        sources = truckInfo.enumX.source;
        trTypes = truckInfo.enumX.trType;
        lengths = truckInfo.enumX.length;

        fillTruckInfo(truckInfo);
        // Menus are rebuilt from the freshly loaded lists; until this runs, the type and length
        // labels do nothing when tapped.
        setupOptionMenus();
        setEmptyVisible(true);
        setRefreshEnable(false);
    }

    @Override
    public void onVehicleInfoError(ApiResponse data) {
        showTips(data.getErrMsg());
        setEmptyVisible(false);
    }

    @Override
    public void onSaveSuccess(ApiResponse data) {
        dismissProgressDialog();
        // The posted model carries the plate, the length and truck type keys and the driver's name
        // and phone, read before finish so a listening screen can fill in its shipment.
        if (isForSelect) {
            RxBus.getDefault().post(new CarInfoModel(etNumberPlate.getText().toString(), length, trType, etCarDriverName.getText().toString(), etCarDriverTel.getText().toString()));
        }
        Log.i("yyy", TextUtils.isEmpty(length) ? "" : length);
        Log.i("yyy", !TextUtils.isEmpty(trType) ? trType : "");
        Log.i("yyy", etCarDriverName.getText().toString());
        Log.i("yyy", etCarDriverTel.getText().toString());
        showTips(data.getErrMsg());
        finish();
    }

    @Override
    public void onSaveError(ApiResponse data) {
        dismissProgressDialog();
        showTips(data.getErrMsg());
    }


    @Override
    public void onImageResult(ImageBean bean) {
        // The grid and the progress dialog are updated 1500 ms after the upload result; the grid
        // used is the one photoTarget names when the runnable runs, and a value other than 0, 1 or
        // 2 adds nothing but still dismisses the dialog.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (photoTarget) {
                    case 0:
                        licenseAdapter.addImage(bean);
                        break;
                    case 1:
                        operAdapter.addImage(bean);
                        break;
                    case 2:
                        vehicleAdapter.addImage(bean);
                        break;
                }
                dismissProgressDialog();
            }
        }, 1500);

    }

    @Override
    public void onImageError(String msg) {
        dismissProgressDialog();
        showTips(msg);
    }

    @Override
    public void onSuccess(ApiResponse data) {
        // Organisation search results from onCompanySearch replace the dialog's item list each
        // time.
        NetPointBean netPointBean = NetPointBean.objectFromData(data.getData());
        companyDialog.setItems(netPointBean.orgInfo);
    }

    @Override
    public void onFailure(ApiResponse data) {

    }

    @Override
    public void showFailure(ApiResponse data) {

    }

    @Override
    public void showResult(ApiResponse data) {
        // A new list is built per response; if parsing throws, the adapter keeps the drivers it
        // already had.
        drivers = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data.getData());
            for (int i = 0; i < array.length(); i++) {
                // Each array element is turned back into JSON text and parsed with Gson, so
                // selectedDriver ends holding the last driver in the response.
                selectedDriver = GsonHolder.getGson().fromJson(array.get(i).toString(), DriverInfo.class);
                drivers.add(selectedDriver);
            }
            driverAdapter.setDrivers(drivers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshRequested() {
        // The refresh is what loads the form: buildRecordJson asks for the existing truck or, with
        // id "-1", for defaults, and the answer comes back in onVehicleInfoLoaded or
        // onVehicleInfoError.
        recordPresenter.requestTruckInfo(buildRecordJson());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and closed previews return early, leaving grids and photoPath as they
        // were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_PICK_IMAGE:
                if (data != null) {
                    uploadPickedImage(data.getData());
                }
                break;
            case REQUEST_CAPTURE_IMAGE:
                // The camera returns no data for EXTRA_OUTPUT captures, so the file is found again
                // through the stored photoPath.
                uploadPickedImage(Uri.fromFile(new File(photoPath)));
                break;
            case REQUEST_LICENSE:
                // The preview returns the URLs that remain after the user deleted images in it;
                // any grid image whose URL is missing from that list is dropped here.
                ArrayList<String> imgs = data.getStringArrayListExtra("imgs");
                for (int i = 0; i < licenseAdapter.getImages().size(); i++) {
                    if (!imgs.contains(licenseAdapter.getImages().get(i).getImageUrl())) {
                        licenseAdapter.getImages().remove(i);
                        // Stepping i back after a removal re-examines the element that shifted
                        // into slot i; with images [a, b, c] and returned [a, c], b is removed at
                        // i = 1 and c, now at index 1, is checked on the next pass.
                        i--;
                    }
                }
                licenseAdapter.notifyDataSetChanged();
                break;
            case REQUEST_OPERATING:
                imgs = data.getStringArrayListExtra("imgs");
                for (int i = 0; i < operAdapter.getImages().size(); i++) {
                    if (!imgs.contains(operAdapter.getImages().get(i).getImageUrl())) {
                        operAdapter.getImages().remove(i);
                        i--;
                    }
                }
                operAdapter.notifyDataSetChanged();
                break;
            case REQUEST_VEHICLE:
                imgs = data.getStringArrayListExtra("imgs");
                for (int i = 0; i < vehicleAdapter.getImages().size(); i++) {
                    if (!imgs.contains(vehicleAdapter.getImages().get(i).getImageUrl())) {
                        vehicleAdapter.getImages().remove(i);
                        i--;
                    }
                }
                vehicleAdapter.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Deleting asks for confirmation first; the request goes through the same settle presenter
        // as saving, so its result also lands in onSaveSuccess or onSaveError.
        if (item.getItemId() == R.id.action_delete) {

            AlertDialogHelper.createConfirmDialog(this, "确定删除车辆？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    settlePresenter.submit(buildDeleteJson());
                    showProgressDialog("网络请求中...");
                }
            }).show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void fillTruckInfo(final TruckInfo truckInfo) {
        // In add mode only the default organisation, source, type, length and an inspection date
        // are filled; other fields keep what the user typed.
        if (isAddMode) {
            // 只填充 所属组织、车辆来源、车型、车长、年检时间
            companyId = truckInfo.truckInfo.companyId;
            // The organisation label shows the display name of the matching key; with no match it
            // keeps its previous text while companyId still holds the key.
            for (int index = 0; index < companies.size(); index++) {
                if (TextUtils.equals(companyId, companies.get(index).key)) {
                    tvOrganization.setText(companies.get(index).display);
                    break;
                }
            }
            source = truckInfo.truckInfo.source;
            // The raw source key is shown first and replaced by its display name only when a
            // matching option exists.
            tvCarSource.setText(source);
            for (int index = 0; index < sources.size(); index++) {
                if (TextUtils.equals(source, sources.get(index).key)) {
                    tvCarSource.setText(sources.get(index).display);
                    break;
                }
            }

            trType = truckInfo.truckInfo.trType;
            tvCarModel.setText(trType);
            length = truckInfo.truckInfo.length;
            tvCarLen.setText(length);
            // The inspection date defaults to the formatted day at offset zero, and examTime
            // copies the label text so the JSON value matches what is shown.
            tvInspectionTime.setText(DateUtils.formatDayOffset("yyyy-MM-dd", 0L));
            examTime = tvInspectionTime.getText().toString();
        } else {
            // Edit mode copies every field from the response, keeping the key fields in step with
            // their labels so an unchanged form saves the same values back.
            etNumberPlate.setText(truckInfo.truckInfo.trNum);
            companyId = truckInfo.truckInfo.companyId;
            for (int index = 0; index < companies.size(); index++) {
                if (TextUtils.equals(companyId, companies.get(index).key)) {
                    tvOrganization.setText(companies.get(index).display);
                    break;
                }
            }
            source = truckInfo.truckInfo.source;
            tvCarSource.setText(source);
            for (int index = 0; index < sources.size(); index++) {
                if (TextUtils.equals(source, sources.get(index).key)) {
                    tvCarSource.setText(sources.get(index).display);
                    break;
                }
            }
            tvCarModel.setText(truckInfo.truckInfo.trType);
            trType = truckInfo.truckInfo.trType;
            tvCarLen.setText(truckInfo.truckInfo.length);
            length = truckInfo.truckInfo.length;
            etLoad.setText(truckInfo.truckInfo.weight);
            etVolume.setText(truckInfo.truckInfo.volume);
            // An empty examEt leaves both the label and examTime blank instead of formatting an
            // empty date.
            if (!TextUtils.isEmpty(truckInfo.truckInfo.examEt)) {
                String examDate = DateUtils.toDateOnly(truckInfo.truckInfo.examEt);
                tvInspectionTime.setText(examDate);
                examTime = examDate;
            } else {
                tvInspectionTime.setText("");
                examTime = "";
            }
            etCarAffiliatedUnits.setText(truckInfo.truckInfo.corpName);
            etUnitsTel.setText(truckInfo.truckInfo.corpTel);
            etCarOwnerName.setText(truckInfo.truckInfo.ownerName);
            etCarOwnerTel.setText(truckInfo.truckInfo.ownerTel);
            etCarDriverName.setText(truckInfo.truckInfo.drName);
            etCarDriverTel.setText(truckInfo.truckInfo.drTel);

            // Images come from the vehicleInfo passed to startOperate, not from the truck info
            // response.
            addTruckImages();
        }
    }

    private void onDriverNameItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a suggestion fills both name and phone; the resulting text changes fire the
        // watchers and start new searches.
        selectedDriver = driverAdapter.getItem(position);
        etCarDriverName.setText(selectedDriver.driverName);
        etCarDriverTel.setText(selectedDriver.driverPhone);
        moveCursorToEnd(etCarDriverName);
    }

    private void addTruckImages() {
        // Each image list may be null, so each is checked before its images are appended in order.
        if (vehicleInfo.licenseImg != null) {
            for (int index = 0; index < vehicleInfo.licenseImg.size(); index++) {
                licenseAdapter.addImage(vehicleInfo.licenseImg.get(index));
            }
        }
        if (vehicleInfo.operImg != null) {
            for (int index = 0; index < vehicleInfo.operImg.size(); index++) {
                operAdapter.addImage(vehicleInfo.operImg.get(index));
            }
        }
        if (vehicleInfo.trImg != null) {
            for (int index = 0; index < vehicleInfo.trImg.size(); index++) {
                vehicleAdapter.addImage(vehicleInfo.trImg.get(index));
            }
        }
    }

    public void moveCursorToEnd(EditText editText) {
        Editable etext = editText.getText();
        // The cursor is moved only when the text is Spannable, which Selection.setSelection needs.
        if (etext instanceof Spannable) {
            Spannable sp = etext;
            Selection.setSelection(sp, etext.length());
        }
    }

    private void setupClickListeners() {
        // Listeners are attached before any data loads; the source, type and length handlers cope
        // with menus or lists that are not ready yet.
        tvOrganization.setOnClickListener(this::showCompanyDialog);

        tvCarSource.setOnClickListener(VehicleOperateActivity.this::onSourceClick);
        tvCarModel.setOnClickListener(VehicleOperateActivity.this::onModelClick);
        tvCarLen.setOnClickListener(VehicleOperateActivity.this::onLengthClick);
        tvInspectionTime.setOnClickListener(this::onInspectionTimeClick);
    }

    private String buildSaveJson() {
        JsonObject object = new JsonObject();
        // Add requests send op_type "add" and no truck id, unlike buildUpdateJson.
        object.addProperty("op_type", "add");

        JsonArray licenseImgs = new JsonArray(), operImgs = new JsonArray(), trImgs = new JsonArray();

        // Null entries and the add-icon placeholder are skipped so only real uploaded images reach
        // the request; each becomes an object with type, name and path.
        for (ImageBean truckImage : licenseAdapter.getImages()) {
            if (truckImage == null) continue;
            if (truckImage.isAddIcon()) continue;

            JsonObject child = new JsonObject();
            child.addProperty("type", truckImage.type);
            child.addProperty("name", truckImage.name);
            child.addProperty("path", truckImage.path);
            licenseImgs.add(child);
        }
        for (ImageBean truckImage : operAdapter.getImages()) {
            if (truckImage == null) continue;
            if (truckImage.isAddIcon()) continue;

            JsonObject child = new JsonObject();
            child.addProperty("type", truckImage.type);
            child.addProperty("name", truckImage.name);
            child.addProperty("path", truckImage.path);
            operImgs.add(child);
        }
        for (ImageBean truckImage : vehicleAdapter.getImages()) {
            if (truckImage == null) continue;
            if (truckImage.isAddIcon()) continue;

            JsonObject child = new JsonObject();
            child.addProperty("type", truckImage.type);
            child.addProperty("name", truckImage.name);
            child.addProperty("path", truckImage.path);
            trImgs.add(child);
        }


        // Free-text fields come straight from the views, while organisation, source, type, length
        // and inspection date come from the key fields set by selections.
        JsonObject truckArgs = new JsonObject();

        truckArgs.addProperty("tr_num", etNumberPlate.getText().toString());
        truckArgs.addProperty("company_id", companyId);
        truckArgs.addProperty("source", source);
        truckArgs.addProperty("tr_type", trType);
        truckArgs.addProperty("length", length);
        truckArgs.addProperty("weight", etLoad.getText().toString());
        truckArgs.addProperty("volume", etVolume.getText().toString());
        truckArgs.addProperty("exam_et", examTime);
        truckArgs.addProperty("corp_name", etCarAffiliatedUnits.getText().toString());
        truckArgs.addProperty("corp_tel", etUnitsTel.getText().toString());
        truckArgs.addProperty("owner_name", etCarOwnerName.getText().toString());
        truckArgs.addProperty("owner_tel", etCarOwnerTel.getText().toString());
        truckArgs.addProperty("dr_name", etCarDriverName.getText().toString());
        truckArgs.addProperty("dr_tel", etCarDriverTel.getText().toString());

        truckArgs.add("license_img", licenseImgs);
        truckArgs.add("oper_img", operImgs);
        truckArgs.add("tr_img", trImgs);

        object.add("truck_info", truckArgs);
        return object.toString();
    }


    /**
     * Delete sends the truck id wrapped in a one-element array under truck_id.
     */
    private String buildDeleteJson() {
        JsonObject object = new JsonObject();
        object.addProperty("op_type", "delete");
        JsonArray array = new JsonArray();
        array.add(vehicleInfo.id);
        object.add("truck_id", array);
        return object.toString();
    }

    private String buildUpdateJson() {
        JsonObject object = new JsonObject();

        object.addProperty("op_type", "update");
        // Update sends truck_id as a single value alongside the same truck_info body that
        // buildSaveJson produces.
        object.addProperty("truck_id", vehicleInfo.id);

        JsonArray licenseImgs = new JsonArray(), operImgs = new JsonArray(), trImgs = new JsonArray();

        for (ImageBean truckImage : licenseAdapter.getImages()) {
            if (truckImage == null) continue;
            if (truckImage.isAddIcon()) continue;

            JsonObject child = new JsonObject();
            child.addProperty("type", truckImage.type);
            child.addProperty("name", truckImage.name);
            child.addProperty("path", truckImage.path);
            licenseImgs.add(child);
        }
        for (ImageBean truckImage : operAdapter.getImages()) {
            if (truckImage == null) continue;
            if (truckImage.isAddIcon()) continue;

            JsonObject child = new JsonObject();
            child.addProperty("type", truckImage.type);
            child.addProperty("name", truckImage.name);
            child.addProperty("path", truckImage.path);
            operImgs.add(child);
        }
        for (ImageBean truckImage : vehicleAdapter.getImages()) {
            if (truckImage == null) continue;
            if (truckImage.isAddIcon()) continue;

            JsonObject child = new JsonObject();
            child.addProperty("type", truckImage.type);
            child.addProperty("name", truckImage.name);
            child.addProperty("path", truckImage.path);
            trImgs.add(child);
        }


        JsonObject truckArgs = new JsonObject();

        truckArgs.addProperty("tr_num", etNumberPlate.getText().toString());
        truckArgs.addProperty("company_id", companyId);
        truckArgs.addProperty("source", source);
        truckArgs.addProperty("tr_type", trType);
        truckArgs.addProperty("length", length);
        truckArgs.addProperty("weight", etLoad.getText().toString());
        truckArgs.addProperty("volume", etVolume.getText().toString());
        truckArgs.addProperty("exam_et", examTime);
        truckArgs.addProperty("corp_name", etCarAffiliatedUnits.getText().toString());
        truckArgs.addProperty("corp_tel", etUnitsTel.getText().toString());
        truckArgs.addProperty("owner_name", etCarOwnerName.getText().toString());
        truckArgs.addProperty("owner_tel", etCarOwnerTel.getText().toString());
        truckArgs.addProperty("dr_name", etCarDriverName.getText().toString());
        truckArgs.addProperty("dr_tel", etCarDriverTel.getText().toString());

        truckArgs.add("license_img", licenseImgs);
        truckArgs.add("oper_img", operImgs);
        truckArgs.add("tr_img", trImgs);

        object.add("truck_info", truckArgs);
        return object.toString();
    }

    private String buildRecordJson() {
        JsonObject object = new JsonObject();
        // With no vehicle passed in, the id "-1" is sent with op_type "add", and the response
        // supplies defaults and option lists.
        if (vehicleInfo != null) {
            object.addProperty("truck_id", vehicleInfo.id);
        } else {
            object.addProperty("truck_id", "-1");
        }
        object.addProperty("op_type", "add");
        return object.toString();
    }

    private void init() {
        setupClickListeners();

        setupDriverNameInput();

        setupDriverTelInput();

        setupImageGrids();

        carSearchPresenter = new CarSearchPresenter(this);
        settlePresenter = new VehicleSettlePresenter(this);
        imageUploader = new ImageBytesUploadPresenter(this);
        recordPresenter = new VehicleRecordPresenter(this);
        netPointPresenter = new OrderSearchPresenter(this);

        // A null vehicleInfo means a new vehicle; otherwise the title changes and the delete menu
        // appears for users with carMgr or carDelete.
        if (vehicleInfo == null) {
            initAppBar("添加车辆", true);
            isAddMode = true;
        } else {
            initAppBar("车辆详情", true);
            boolean carMgrPermission = GlobalInfoManager.getInstance().hasPermission("carMgr");
            boolean carDeletePermission = GlobalInfoManager.getInstance().hasPermission("carDelete");
            if (carMgrPermission || carDeletePermission) {
                showMenu(R.menu.menu_vehicle_delete);
            }
            isAddMode = false;
        }
        // 有收起更多信息 和展开更多消息 默认不显示车主信息
        mllCarOwnerInfo.setVisibility(View.GONE);
        saveView = View.inflate(this, R.layout.layout_bottom_button, null);
        addView(saveView, 3, 4);
        saveButton = saveView.findViewById(R.id.tv_bottom_button);
        // Only edit mode checks permissions for saving; in add mode the button is always visible.
        if (!isAddMode) {
            boolean carMgrPermission = GlobalInfoManager.getInstance().hasPermission("carMgr");
            boolean carUpdatePermission = GlobalInfoManager.getInstance().hasPermission("carUpdate");
            if (!carMgrPermission && !carUpdatePermission) {
                saveButton.setVisibility(View.GONE);
            }
        }
        saveButton.setText("保存");
        // The text set just above is replaced right below according to isForSelect.
        saveButton.setOnClickListener(view -> onSaveClick(view));

        if (isForSelect) {
            saveButton.setText("保存并装车");
        } else {
            saveButton.setText("保存");
        }

        // The dialog forwards typed text to onCompanySearch, whose results arrive in onSuccess,
        // and its selection to onCompanySelected, which sets companyId.
        companyDialog = new SearchSelectDialog().setContext(this)
                .setOnSearchTextListener(this::onCompanySearch)
                .setOnItemClickListener(this::onCompanySelected);
    }

    private void onSaveClick(View view) {
        // Only the plate and the organisation are required; every other field may be sent as an
        // empty string.
        if (TextUtils.isEmpty(etNumberPlate.getText().toString())) {
            showTips("请填写车牌号");
            return;
        }

        if (TextUtils.isEmpty(companyId)) {
            showTips("请选择所属组织");
            return;
        }

        // One progress dialog covers both request kinds and is closed in onSaveSuccess or
        // onSaveError.
        if (isAddMode) {
            settlePresenter.submit(buildSaveJson());
        } else {
            settlePresenter.submit(buildUpdateJson());
        }
        showProgressDialog("网络请求中...");
        AnalyticsUtils.trackEvent(this, "vmgr_003");
    }

    private void onCompanySelected(int position, Object item) {
        // Items of other types are ignored, leaving companyId and the label unchanged.
        if (item instanceof NetPointBean.OrgInfoBean) {
            NetPointBean.OrgInfoBean org = (NetPointBean.OrgInfoBean) item;
            Log.i("TAG", "company = " + org.name);
            companyId = org.id;
            tvOrganization.setText(org.name);
        }
    }

    private void onCompanySearch(String s) {
        netPointPresenter.queryOrgsWithParams("sub", "1", s, "");
    }

    private boolean onDriverNameTouch(View v, MotionEvent event) {
        // Touching the field searches with its current text so suggestions show before anything is
        // typed; returning false lets the touch continue to normal editing.
        carSearchPresenter.search(etCarDriverName.getText().toString().trim(), "");
        return false;
    }

    private void setupDriverNameInput() {
        driverAdapter = new DriverInfoSugAdapter(this, "");
        // Every text change, including setText from a selection or from fillTruckInfo, triggers a
        // search with the trimmed text.
        etCarDriverName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String driverName = etCarDriverName.getText().toString().trim();
                carSearchPresenter.search(driverName, "");
            }
        });
        etCarDriverName.setOnItemClickListener(this::onDriverNameItemClick);
        etCarDriverName.setOnTouchListener(this::onDriverNameTouch);
        etCarDriverName.setAdapter(driverAdapter);
        // A threshold of 1 lets the dropdown open after a single character.
        etCarDriverName.setThreshold(1);
    }

    private void showCompanyDialog(View view) {
        companyDialog.setHint("请输入所属组织").show(getFragmentManager(), "");
    }

    private void onSourceClick(View view) {
        // Before the info has loaded, or when no sources are configured, a dialog explains that
        // sources must be set up instead of showing an empty menu.
        if (sources == null || sources.isEmpty()) {
            AppDialog dialog = new AppDialog.DialogBuilder(this)
                    .setTitle("提示：您未设置车辆来源")
                    .setMessage("请联系系统管理员到系统设置-基础设置-车辆设置里，设置车辆来源！")
                    .setPositiveButton("我知道了", null)
                    .create();
            dialog.show();
        } else {
            sourceMenu.show();
        }
    }

    private void onModelClick(View view) {
        // The type and length menus exist only after setupOptionMenus, so taps before loading are
        // ignored.
        if (trTypeMenu != null) {
            trTypeMenu.show();
        }
    }

    private void onLengthClick(View view) {
        if (lengthMenu != null) {
            lengthMenu.show();
        }
    }

    private void onInspectionTimeClick(View view) {
        // The picker opens on the current time and hands the chosen date to onDateSelected.
        DialogBuilder.forDate(TimeUtils.getNow()).showDate(getFragmentManager(), this::onDateSelected);
    }

    private void onDateSelected(int year, int month, int day, long timestamp) {
        // Zero-padded to four, two and two digits, so year 987, month 3, day 5 gives "0987-03-05".
        examTime = String.format("%04d-%02d-%02d", year, month, day);
        tvInspectionTime.setText(examTime);
    }

    private void setupImageGrids() {
        // The screen width and density are read here to size the grid thumbnails below.
        Display mDisplay = getWindowManager().getDefaultDisplay();
        int mDisplayWidth = mDisplay.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        mDisplay.getMetrics(dm);
        float density = dm.density;
        photoMenu = ActionSheetDialog
                .builder(this, getFragmentManager())
                .setTitle("取消")
                .setItems("拍照", "相册选择")
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int position) {
                        // Position 0 is the camera and 1 the gallery; when the permission check
                        // returns false only a tip is shown.
                        if (position == 0) {
                            if (PermissionRequester.getInstance().checkPermission(VehicleOperateActivity.this, Manifest.permission.CAMERA)) {
                                takePhoto();
                            } else {
                                showTips("请开启照相机权限");
                            }
                        } else if (position == 1) {
                            if (PermissionRequester.getInstance().checkPermissions(VehicleOperateActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                pickImage();
                            } else {
                                showTips("请开启读写权限");
                            }
                        }
                    }

                    @Override
                    public void onMenuDismissed(ActionSheetDialog dialog, boolean cancelled) {
                    }
                });
        // Two thumbnails per row after subtracting 75 dp of spacing; a 1080-pixel-wide screen at
        // density 3 gives (1080 − 225) / 2 = 427 pixels.
        int photoSize = (int) (((float) mDisplayWidth - density * 75) / 2);
        licenseAdapter = new ImageGridAdapter(this, photoSize);
        gvDriverLicense.setAdapter(licenseAdapter);
        licenseAdapter.setPlaceholderRes(R.drawable.ic_add_driver_license);
        licenseAdapter.setOnImageActionListener(new ImageGridAdapter.OnImageActionListener() {
            @Override
            public void onImageClick(int position, ImageBean bean) {
                ArrayList<GalleryImage> imgs = new ArrayList<>();
                for (String url : licenseAdapter.getImageUrls()) {
                    imgs.add(new GalleryImage(url, "", 0, 0));
                }
                // The preview is started for a result with this grid's request code, so deletions
                // made in it come back to onActivityResult.
                ImagePreviewActivity.startForResult(VehicleOperateActivity.this, imgs, position, true, REQUEST_LICENSE);
            }

            @Override
            public void onAddClick() {
                photoMenu.show();
                // photoTarget is set while the menu is open, before any image is chosen, so the
                // upload result goes to this grid.
                photoTarget = 0;
            }
        });
        operAdapter = new ImageGridAdapter(this, photoSize);
        gvOperatingCertificate.setAdapter(operAdapter);
        operAdapter.setPlaceholderRes(R.drawable.ic_add_operating_certificate);
        operAdapter.setOnImageActionListener(new ImageGridAdapter.OnImageActionListener() {
            @Override
            public void onImageClick(int position, ImageBean bean) {
                ArrayList<GalleryImage> imgs = new ArrayList<>();
                for (String url : operAdapter.getImageUrls()) {
                    imgs.add(new GalleryImage(url, "", 0, 0));
                }
                ImagePreviewActivity.startForResult(VehicleOperateActivity.this, imgs, position, true, REQUEST_OPERATING);
            }

            @Override
            public void onAddClick() {
                photoMenu.show();
                photoTarget = 1;
            }
        });
        vehicleAdapter = new ImageGridAdapter(this, photoSize);
        gvVehicle.setAdapter(vehicleAdapter);
        vehicleAdapter.setPlaceholderRes(R.drawable.ic_add_vehicle_photo);
        vehicleAdapter.setOnImageActionListener(new ImageGridAdapter.OnImageActionListener() {
            @Override
            public void onImageClick(int position, ImageBean bean) {
                ArrayList<GalleryImage> imgs = new ArrayList<>();
                for (String url : vehicleAdapter.getImageUrls()) {
                    imgs.add(new GalleryImage(url, "", 0, 0));
                }
                ImagePreviewActivity.startForResult(VehicleOperateActivity.this, imgs, position, true, REQUEST_VEHICLE);
            }

            @Override
            public void onAddClick() {
                photoMenu.show();
                photoTarget = 2;
            }
        });
    }

    /**
     * 从图库中选择图片
     */
    protected void pickImage() {
        // The gallery result's URI arrives under REQUEST_PICK_IMAGE and is uploaded from
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    protected void takePhoto() {
        // Capture needs mounted external storage because the photo is written under CAMERA_DIR.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File dir = new File(CAMERA_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // A millisecond timestamp gives each capture its own file name.
            photoPath = CAMERA_DIR + System.currentTimeMillis()
                    + ".jpg";
            Uri imageUri = Uri.fromFile(new File(photoPath));

            // From API 24 a file URI handed to another app is rejected, so a FileProvider content
            // URI under the package name plus ".provider" is used instead.
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider",new File(photoPath));
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    imageUri);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
        } else {
            showTips("请确认已经插入SD卡");
        }
    }

    private void uploadPickedImage(Uri data) {
        // The progress dialog stays up until onImageResult, onImageError or the catch block closes
        // it.
        showProgressDialog("网络请求中...");

        try {
            // The picked image is decoded down-sampled within 1280 by 1280 before compression.
            Bitmap bitmap = ImageCompressor.decodeSampledBitmap(this, data, 1280, 1280);
            int imgSize = getBundle().getInt("imgSize", 0);
            Log.d("imgSize", String.valueOf(imgSize * 1024));
            // When the bundle carries no positive imgSize, 1024 is passed to the JPEG compressor.
            byte[] image = ImageCompressor.compressToJpeg(bitmap, imgSize > 0 ? imgSize : 1024);
            Log.d("imgSize", String.valueOf(image.length));
            // The bytes are uploaded under "truck"; this activity was passed to the uploader as
            // its listener, so the outcome arrives in onImageResult or onImageError.
            imageUploader.onImageUploaded("truck", image);
        } catch (Exception e) {
            // No upload callback will follow a decode or compression failure, so the dialog is
            // closed here.
            e.printStackTrace();
            dismissProgressDialog();
        }
    }

    private void setupOptionMenus() {
        String[] items;

        // A null list gives an empty menu instead of failing, so menus can be built even when the
        // response lacks a list.
        if (sources != null) {
            items = new String[sources.size()];
            for (int i = 0; i < sources.size(); i++) {
                items[i] = sources.get(i).display;
            }
        } else {
            items = new String[0];
        }
        sourceMenu = ActionSheetDialog.builder(this, getFragmentManager())
                .setTitle("取消")
                .setItems(items)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int position) {
                        Log.i("TAG", "company = " + sources.get(position).display);
                        // The key is stored for the request while the label shows the display
                        // name.
                        source = sources.get(position).key;
                        tvCarSource.setText(sources.get(position).display);
                    }

                    @Override
                    public void onMenuDismissed(ActionSheetDialog dialog, boolean cancelled) {
                    }
                });

        if (trTypes != null) {
            items = new String[trTypes.size()];
            for (int i = 0; i < trTypes.size(); i++) {
                items[i] = trTypes.get(i).display;
            }
        } else {
            items = new String[0];
        }
        trTypeMenu = ActionSheetDialog.builder(this, getFragmentManager())
                .setTitle("取消")
                .setItems(items)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int position) {
                        Log.i("TAG", "company = " + trTypes.get(position).display);
                        trType = trTypes.get(position).key;
                        tvCarModel.setText(trTypes.get(position).display);
                    }

                    @Override
                    public void onMenuDismissed(ActionSheetDialog dialog, boolean cancelled) {
                    }
                });

        if (lengths != null) {
            items = new String[lengths.size()];
            for (int i = 0; i < lengths.size(); i++) {
                items[i] = lengths.get(i).display;
            }
        } else {
            items = new String[0];
        }
        lengthMenu = ActionSheetDialog.builder(this, getFragmentManager())
                .setTitle("取消")
                .setItems(items)
                .setListener(new ActionSheetDialog.Callback2() {
                    @Override
                    public void onItemSelected(ActionSheetDialog dialog, int position) {
                        Log.i("TAG", "company = " + lengths.get(position).display);
                        // The selected key is written both to length and to the label.
                        length = lengths.get(position).key;
                        tvCarLen.setText(length);
                    }

                    @Override
                    public void onMenuDismissed(ActionSheetDialog dialog, boolean cancelled) {
                    }
                });
    }

    @OnClick(R2.id.tv_more)
    void more() {
        // isShown also takes the parents' visibility into account; the section starts hidden from
        // init, so the first tap expands it.
        if (mllCarOwnerInfo.isShown()) {
            mllCarOwnerInfo.setVisibility(View.GONE);
            mTvMore.setText("填写更多信息");
        } else {
            mllCarOwnerInfo.setVisibility(View.VISIBLE);
            mTvMore.setText("收起更多信息");
        }
    }

    private void readArguments() {
        Bundle bundle = getBundle();
        // vehicleInfo is null when adding, and isForSelect defaults to false when absent.
        vehicleInfo = (VehicleListInfo.VehicleInfo) bundle.getSerializable("vehicleInfo");
        isForSelect = bundle.getBoolean("isForSelect");
    }

    private void setupDriverTelInput() {
        etCarDriverTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // As with the name field, every change to the phone text, typed or set in code,
                // runs a search with its trimmed value.
                String driverPhone = etCarDriverTel.getText().toString().trim();
                carSearchPresenter.search(driverPhone, "");
            }
        });
        // A suggestion picked here fills both fields like the name field does, but puts the cursor
        // at the end of the phone field.
        etCarDriverTel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDriver = driverAdapter.getItem(position);
                etCarDriverName.setText(selectedDriver.driverName);
                etCarDriverTel.setText(selectedDriver.driverPhone);
                moveCursorToEnd(etCarDriverTel);
            }
        });
        // Returning false keeps normal touch handling after the search is started.
        etCarDriverTel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                carSearchPresenter.search(etCarDriverTel.getText().toString().trim(), "");
                return false;
            }
        });


        // Attaching the same adapter the name field uses means results from either field appear in
        // both dropdowns.
        etCarDriverTel.setAdapter(driverAdapter);
        etCarDriverTel.setThreshold(1);

    }
}
