/*
 * Lists the manager's vehicles in a refreshable list and routes the actions offered on each row.
 * List data is requested from VehicleListPresenterImpl in requestData and comes back through
 * onSuccessVehicleList or onError into notifyData. Each row shows status, driver and plate data.
 * Its location icon either fetches the vehicle's position to open a map or, when there is no valid
 * position, fetches the driver-message status to offer an invite dialog. Tapping a row opens its
 * details, and a long press offers actions that depend on status: arrival, departure, or loading
 * through a QR scan.
 */
package com.talritix.manager.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.library.utility.LocationTools;
import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMVehicle;
import com.talritix.manager.model.entity.MMVehicleMessageStatus;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.presenter.VehicleListPresenter;
import com.talritix.manager.presenter.VehicleMessageSendPresenter;
import com.talritix.manager.presenter.VehicleMessageStatusPresenter;
import com.talritix.manager.presenter.VehiclePOIPresenter;
import com.talritix.manager.presenter.impl.VehicleListPresenterImpl;
import com.talritix.manager.presenter.impl.VehicleMessageSendPresenterImpl;
import com.talritix.manager.presenter.impl.VehicleMessageStatusPresenterImpl;
import com.talritix.manager.presenter.impl.VehiclePOIPresenterImpl;
import com.talritix.manager.ui.activity.base.RefreshListActivity;
import com.talritix.manager.ui.view.RemindDialog;
import com.talritix.manager.ui.view.VehicleMessageDialog;
import com.talritix.manager.ui.view.VehicleOptionDialog;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.NetErrorCodeConvert;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity implements the presenter interfaces itself so it can hand itself to each Impl as
 * the callback target; the on... methods below are those callbacks.
 */
public class VehicleActivity extends RefreshListActivity<MMVehicle> implements VehicleListPresenter, VehicleMessageStatusPresenter, VehicleMessageSendPresenter, VehiclePOIPresenter {

    /**
     * Set to this activity in onCreate and used for inflating rows, reading resources, showing
     * toasts and starting activities, so it is null until onCreate has run.
     */
    private Context mContext;
    private Toolbar toolbar;
    private VehicleListPresenterImpl vehicleListPresenter;
    private VehicleMessageStatusPresenterImpl vehicleMessageStatusPresenter;
    private VehicleMessageSendPresenterImpl vehicleMessageSendPresenter;
    private VehiclePOIPresenterImpl vehiclePOIPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.vehicle_management);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The toolbar's up arrow behaves exactly like the system Back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VehicleActivity.this.onBackPressed();
            }
        });

        // Each Impl gets this activity as its callback; the status and POI presenters take it as
        // both of their arguments.
        vehicleListPresenter = new VehicleListPresenterImpl(this);
        vehicleMessageStatusPresenter = new VehicleMessageStatusPresenterImpl(this, this);
        vehicleMessageSendPresenter = new VehicleMessageSendPresenterImpl(this);
        vehiclePOIPresenter = new VehiclePOIPresenterImpl(this, this);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Page and session tracking for the analytics SDK, paired with the onPageEnd/onPause calls
        // in onPause.
        MobclickAgent.onPageStart(getString(R.string.vehicle_management));
        MobclickAgent.onResume(this);

        // Posts an empty message with what 0 to the inherited mHandler on every resume; the same
        // call follows a successful arrival to refresh the list.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(getString(R.string.vehicle_management));
        MobclickAgent.onPause(this);
    }

    @Override
    public void requestData(int lastId, int numPerPage) {
        // lastId and numPerPage are not passed on, because the presenter call takes no paging
        // arguments, so every request is the same call whatever the page.
        vehicleListPresenter.fetchVehicleList();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent, final MMVehicle object, int size) {
        // Final copy so the listeners created below capture the vehicle bound in this call.
        final MMVehicle mData = object;

        final ViewHolder viewHolder;

        // View-holder reuse: a new row is inflated and its child views are looked up once, and
        // later bindings of a recycled row read the holder back from the tag.
        if(convertView == null) {

            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_vehicle_list, null);

            viewHolder.locationIcon = (ImageView) convertView.findViewById(R.id.vehicle_list_location_img);
            viewHolder.driverName = (TextView) convertView.findViewById(R.id.vehicle_list_driver_name);
            viewHolder.driverStatus = (TextView) convertView.findViewById(R.id.vehicle_list_driver_status);
            viewHolder.plateNumber = (TextView) convertView.findViewById(R.id.vehicle_list_plate_number);
            viewHolder.plateCarriage = (TextView) convertView.findViewById(R.id.vehicle_list_plate_carriage);
            viewHolder.vehicleLength = (TextView) convertView.findViewById(R.id.vehicle_list_vehicle_length);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // recycled rows must reflect the current vehicle's location
        viewHolder.hasLocation = LocationTools.validLocation(object.getLatitude()) && LocationTools.validLocation(object.getLongitude());

        // Driving shows in orange; loading and every other status, free included, show in green,
        // each with its own text.
        if(object.getStatus() == MMVehicle.MMCarStatus.MMCarStatusDriving) {
            viewHolder.driverStatus.setText(R.string.vehicle_ing);
            viewHolder.driverStatus.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        else if(object.getStatus() == MMVehicle.MMCarStatus.MMCarStatusLoading) {
            viewHolder.driverStatus.setText(R.string.vehicle_loading);
            viewHolder.driverStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        }
        else {
            viewHolder.driverStatus.setText(R.string.vehicle_free);
            viewHolder.driverStatus.setTextColor(mContext.getResources().getColor(R.color.green));
        }

        viewHolder.locationIcon.setImageResource((viewHolder.hasLocation) ? R.mipmap.location : R.mipmap.location_off);

        viewHolder.driverName.setText(object.getDriverName());
        viewHolder.plateNumber.setText(object.getPlateLicense());
        viewHolder.plateCarriage.setText(object.getCarType());
        viewHolder.vehicleLength.setText(object.getCarLength());

        // Snapshot taken in the same binding as mData, so the icon action always matches the
        // vehicle the row currently shows; the listeners are replaced on every bind.
        final boolean hasLocation = viewHolder.hasLocation;
        viewHolder.locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a valid position, the POI is fetched by trucker id and onSuccessPOI opens
                // the map. Otherwise the message status is fetched by car id, and the vehicle is
                // passed along so onSuccessVehicleMessageStatus can address the invites to it.
                if(hasLocation) {
                    vehiclePOIPresenter.fetchPOI(mData.getTruckerId());
                }
                else {
                    vehicleMessageStatusPresenter.fetchMessageStatus(mData.getCarId(), mData);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("carId", mData.getCarId());
                // Status is encoded as Free 0, Loading 1, Driving 2; any other status keeps the
                // default 0, the same as Free.
                int currentStatus = 0;
                if(mData.getStatus() == MMVehicle.MMCarStatus.MMCarStatusFree) {
                    currentStatus = 0;
                }else if(mData.getStatus() == MMVehicle.MMCarStatus.MMCarStatusLoading) {
                    currentStatus = 1;
                }else if(mData.getStatus() == MMVehicle.MMCarStatus.MMCarStatusDriving) {
                    currentStatus = 2;
                }
                bundle.putInt("carStatus", currentStatus);

                // The detail screen receives carId and carStatus in a Bundle under the extra key
                // "data", the same wrapping used for every screen started here.
                Intent intent = new Intent(mContext,VehicleDetailActivity.class);
                intent.putExtra("data", bundle);
                mContext.startActivity(intent);
            }
        });

        // Effectively final copy so the nested listeners can tint this row's background and reset
        // it.
        final View finalConvertView = convertView;
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Each status gets its own set of options: Driving offers arrive and reload,
                // Loading offers depart and load, Free offers load only. The row stays tinted
                // while the options are open and is set back to #ffffff when an option is picked
                // or the dialog is cancelled.
                if(mData.getStatus() == MMVehicle.MMCarStatus.MMCarStatusDriving) {
                    finalConvertView.setBackgroundColor(Color.parseColor("#e5f3fc"));

                    Map<String, View.OnClickListener> eventList = new HashMap<String, View.OnClickListener>();
                    eventList.put(mContext.getString(R.string.vehicle_arrive), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Arrival needs a second confirmation; the row tint is reset as soon
                            // as this confirmation appears, not when it is answered.
                            new RemindDialog(mContext, "确定车辆到达?", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    final ProgressDialog progressDialog = SimpleDialog.getProgressDialog(mContext, mContext.getString(R.string.task_doing));
                                    progressDialog.show();

                                    MMVehicleModel mmCarModel = new MMVehicleModelImpl();
                                    // carArrive is keyed by the car record id; the progress dialog
                                    // is dismissed on both success and error.
                                    mmCarModel.carArrive(mData.getCarRecordId(), new MMBaseListener() {
                                        @Override
                                        public void onSuccess() {
                                            CustomToast.MakeText(mContext, mData.getPlateLicense() + mContext.getString(R.string.waybill_done), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                                            // Refreshes the list so the row shows the car's new
                                            // state.
                                            mHandler.sendEmptyMessage(0);

                                            progressDialog.dismiss();
                                        }

                                        @Override
                                        public void onError(String errorCode) {
                                            // NetErrorCodeConvert turns the error code into
                                            // readable text before it is shown.
                                            CustomToast.MakeText(mContext, NetErrorCodeConvert.convert(errorCode), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                                            progressDialog.dismiss();
                                        }
                                    });
                                }
                            }
                            ).show();

                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    });
                    eventList.put(mContext.getString(R.string.vehicle_reload), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                            scanQRCode(mData.getCarRecordId(),mData.getCarId(),mData.getdUserId());
                        }
                    });
                    // Option labels are the map keys, so two options whose label text were the
                    // same would collapse into one entry.
                    final VehicleOptionDialog vehicleOptionDialog = new VehicleOptionDialog(mContext, eventList);
                    vehicleOptionDialog.setCancelable(true);
                    vehicleOptionDialog.setCanceledOnTouchOutside(true);
                    // Cancelling with Back or a touch outside only clears the row tint.
                    vehicleOptionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    });
                    vehicleOptionDialog.show();
                }
                else if(mData.getStatus() == MMVehicle.MMCarStatus.MMCarStatusLoading) {
                    // Loading rows use a different tint from the one used for driving and free
                    // rows.
                    finalConvertView.setBackgroundColor(Color.parseColor("#028ee4"));

                    Map<String, View.OnClickListener> eventList = new HashMap<String, View.OnClickListener>();
                    eventList.put(mContext.getString(R.string.vehicle_depart), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));

                            Bundle bundle = new Bundle();
                            // The depart screen receives only the car record id.
                            bundle.putString("car_record_id", mData.getCarRecordId());

                            Intent intent = new Intent(mContext, VehicleDepartActivity.class);
                            intent.putExtra("data", bundle);
                            mContext.startActivity(intent);
                        }
                    });
                    eventList.put(mContext.getString(R.string.vehicle_load), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                            scanQRCode(mData.getCarRecordId(),mData.getCarId(),mData.getdUserId());
                        }
                    });
                    final VehicleOptionDialog vehicleOptionDialog = new VehicleOptionDialog(mContext, eventList);
                    vehicleOptionDialog.setCancelable(true);
                    vehicleOptionDialog.setCanceledOnTouchOutside(true);
                    vehicleOptionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    });
                    vehicleOptionDialog.show();
                }
                else if(mData.getStatus() == MMVehicle.MMCarStatus.MMCarStatusFree) {
                    finalConvertView.setBackgroundColor(Color.parseColor("#e5f3fc"));

                    Map<String, View.OnClickListener> eventList = new HashMap<String, View.OnClickListener>();
                    eventList.put(mContext.getString(R.string.vehicle_load), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                            scanQRCode(mData.getCarRecordId(),mData.getCarId(),mData.getdUserId());
                        }
                    });
                    final VehicleOptionDialog vehicleOptionDialog = new VehicleOptionDialog(mContext, eventList);
                    vehicleOptionDialog.setCancelable(true);
                    vehicleOptionDialog.setCanceledOnTouchOutside(true);
                    vehicleOptionDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    });
                    vehicleOptionDialog.show();
                }

                // Returning true consumes the long press, so the row's click listener does not
                // fire as well; a status outside the three handled cases does nothing but is still
                // consumed.
                return true;
            }
        });

        return  convertView;
    }

    @Override
    public void onSuccessVehicleList(List<MMVehicle> vehicleList) {
        notifyData(vehicleList);
    }

    @Override
    public void onSuccessPOI(final MMVehicle mData) {
        Bundle bundle = new Bundle();
        // Coordinates are passed on as the strings MMVehicle holds, together with sinceLastUpdate
        // as an int.
        bundle.putString("latitude", mData.getLatitude());
        bundle.putString("longitude", mData.getLongitude());
        bundle.putInt("sinceLastUpdate", mData.getSinceLastUpdate());

        Intent intent = new Intent(mContext, VehicleMapActivity.class);
        intent.putExtra("data", bundle);
        mContext.startActivity(intent);
    }

    @Override
    public void onErrorPOI(String errMsg) {
        CustomToast.MakeText(mContext, errMsg, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }

    @Override
    public void onError(String errMsg) {
        // On a failed fetch, notifyData receives null rather than a list, and then the message is
        // shown.
        notifyData(null);
        CustomToast.MakeText(mContext, errMsg, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }

    @Override
    public void onSuccessVehicleMessageStatus(MMVehicleMessageStatus messageStatus, final MMVehicle vehicle) {
        // A send option is enabled only when its flag equals exactly 1; any other value, such as 0
        // or 2, disables it.
        VehicleMessageDialog messageDialog = new VehicleMessageDialog(mContext, mContext.getString(R.string.driver_invite_title), mContext.getString(R.string.driver_invite_notice0), mContext.getString(R.string.driver_invite_notice1), mContext.getString(R.string.driver_invite_all), messageStatus.getMultiSendEnable() == 1, mContext.getString(R.string.driver_invite_this), messageStatus.getSingleSendEnable() == 1, mContext.getString(R.string.driver_invite_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two send listeners differ only in the code passed to sendMessage, 10
                        // or 20; the result returns through onSuccessVehicleMessageSend or
                        // onErrorVehicleMessageSend.
                        vehicleMessageSendPresenter.sendMessage(vehicle.getCarId(), 10);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vehicleMessageSendPresenter.sendMessage(vehicle.getCarId(), 20);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }
        );

        messageDialog.show();
    }

    @Override
    public void onErrorVehicleMessageStatus(String errMsg) {
        CustomToast.MakeText(mContext, errMsg, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }

    @Override
    public void onSuccessVehicleMessageSend() {
        CustomToast.MakeText(mContext, mContext.getString(R.string.driver_invite_success), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.HAPPY).show();
    }

    @Override
    public void onErrorVehicleMessageSend(String errMsg) {
        CustomToast.MakeText(mContext, errMsg, Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
    }

    /**
     * Holds a row's child views plus the location flag computed at bind time, and is stored as the
     * row's tag.
     */
    class ViewHolder {
        ImageView locationIcon;
        TextView driverName;
        TextView driverStatus;
        TextView plateNumber;
        TextView plateCarriage;
        TextView vehicleLength;

        boolean hasLocation;
    }

    /**
     * Fields declared in an interface are implicitly public, static and final, so these are plain
     * int constants.
     */
    private interface EVENT {
        final int LOAD_POI = 1;
        final int MESSAGE_FETCH_STATUS = 2;
        final int MESSAGE_SEND = 3;
    }

    /**
     * Opens the scanner with the car record, car and driver user ids and openType set to "scan",
     * all wrapped in a Bundle under the extra key "data"; the load and reload options both use it.
     */
    protected void scanQRCode(String carRecordId, String carId, String dUserId) {
        Intent intent = new Intent(mContext, ScanVehicleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("carRecordId", carRecordId);
        bundle.putString("carId", carId);
        bundle.putString("dUserId", dUserId);
        bundle.putString("openType", "scan");
        intent.putExtra("data", bundle);
        mContext.startActivity(intent);
    }
}
