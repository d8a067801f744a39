/*
 * Binds a list of vehicles to rows that show driver, plate, type, length, a status label and a
 * location icon, and attaches three kinds of touch handling to each row. Tapping the icon starts
 * an asynchronous fetch through the shared vehicle model: it opens the map screen when the row's
 * coordinates are usable, and otherwise opens an invitation dialog whose buttons send messages.
 * Tapping the row opens the detail screen. A long press opens an option dialog whose entries
 * depend on the vehicle's status and lead to arrival, departure or the QR scanning screen. Row
 * views are recycled through a tagged holder, so every listener is set again on each bind and
 * captures that row's vehicle.
 */
package com.talritix.manager.ui.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evledor.library.widget.SimpleDialog;
import com.talritix.manager.R;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMMessageStatus;
import com.talritix.manager.model.entity.MMVehicle;
import com.talritix.manager.model.impl.MMVehicleModelImpl;
import com.talritix.manager.model.listener.MMBaseListener;
import com.talritix.manager.model.listener.MMInfoListener;
import com.talritix.manager.ui.activity.MainActivity;
import com.talritix.manager.ui.activity.ScanVehicleActivity;
import com.talritix.manager.ui.activity.VehicleDepartActivity;
import com.talritix.manager.ui.activity.VehicleDetailActivity;
import com.talritix.manager.ui.activity.VehicleMapActivity;
import com.talritix.manager.ui.view.RemindDialog;
import com.talritix.manager.ui.view.VehicleMessageDialog;
import com.talritix.manager.ui.view.VehicleOptionDialog;
import com.talritix.manager.ui.widget.CustomToast;
import com.talritix.manager.utility.NetErrorCodeConvert;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Open to subclasses, which reuse its fields, validLocation, scanQRCode and ViewHolder while
 * inflating their own row layouts.
 */
public class VehicleAdapter extends BaseAdapter {
    /**
     * Stored as passed, not copied, so edits the caller makes to this list appear once the list
     * view redraws; every position index goes straight into it.
     */
    protected List<MMVehicle> list = null;
    /**
     * Used only after a successful arrival, and only when the context is MainActivity, to post
     * empty message 0.
     */
    protected Handler mHandler;
    protected Context mContext;
    /**
     * Serves the location-icon requests; the arrival action instead builds its own
     * MMVehicleModelImpl.
     */
    protected MMVehicleModel mCarModel;

    public VehicleAdapter(Context context, Handler handler, List<MMVehicle> list, MMVehicleModel model) {
        this.mContext = context;
        this.list = list;
        this.mHandler = handler;
        this.mCarModel = model;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids are not stable when items are inserted or removed.
        return i;
    }

    /**
     * Treats a coordinate string as usable only if it parses as a float greater than 0.00001.
     * Examples: "31.2" gives true, while "", "0" and "-12.5" give false, and so does null or any
     * text that is not a number, because the exception parseFloat throws is caught and the default
     * false is returned.
     */
    public boolean validLocation(String location) {
        boolean is = false;
        try {
            if (!"".equals(location)
                    && Float.parseFloat(location) > 0.00001) {
                is = true;
            }
        } catch (Exception e) {
        }
        return is;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = new ViewHolder();
        final MMVehicle mmCar = list.get(i);
        // A freshly inflated row looks up its child views once and stores them in a holder on the
        // view's tag; a recycled row reads that holder back instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_vehicle_list, null);
            viewHolder.locationIcon = (ImageView) convertView.findViewById(R.id.vehicle_list_location_img);
            viewHolder.driverName = (TextView) convertView.findViewById(R.id.vehicle_list_driver_name);
            viewHolder.driverStatus = (TextView) convertView.findViewById(R.id.vehicle_list_driver_status);
            viewHolder.plateNumber = (TextView) convertView.findViewById(R.id.vehicle_list_plate_number);
            viewHolder.plateCarriage = (TextView) convertView.findViewById(R.id.vehicle_list_plate_carriage);
            viewHolder.vehicleLength = (TextView) convertView.findViewById(R.id.vehicle_list_vehicle_length);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recomputed on every bind because a recycled holder still carries the previous vehicle's
        // flag.
        viewHolder.hasLocation = validLocation(mmCar.getLatitude()) && validLocation(mmCar.getLongitude());
        // Driving and Loading have their own label and colour; Free and any other status fall
        // through to the free label.
        if (mmCar.getStatus() == MMVehicle.MMCarStatus.MMCarStatusDriving) {
            viewHolder.driverStatus.setText(R.string.vehicle_ing);
            viewHolder.driverStatus.setTextColor(mContext.getResources().getColor(R.color.cmm_vehicle_ing));
        } else if (mmCar.getStatus() == MMVehicle.MMCarStatus.MMCarStatusLoading) {
            viewHolder.driverStatus.setText(R.string.vehicle_loading);
            viewHolder.driverStatus.setTextColor(mContext.getResources().getColor(R.color.cmm_vehicle_free));
        } else {
            viewHolder.driverStatus.setText(R.string.vehicle_free);
            viewHolder.driverStatus.setTextColor(mContext.getResources().getColor(R.color.cmm_vehicle_free));
        }
        viewHolder.locationIcon.setImageResource(viewHolder.hasLocation ? R.mipmap.location : R.mipmap.location_off);
        viewHolder.driverName.setText(mmCar.getDriverName());
        viewHolder.plateNumber.setText(mmCar.getPlateLicense());
        viewHolder.plateCarriage.setText(mmCar.getCarType());
        viewHolder.vehicleLength.setText(mmCar.getCarLength());

        // Copied into a final local so the click listener keeps this row's value even after the
        // holder is reused for another vehicle.
        final boolean hasLocation = viewHolder.hasLocation;
        viewHolder.locationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog is shown before the asynchronous request and dismissed in
                // both the success and error callbacks.
                final ProgressDialog progressDialog = SimpleDialog.getProgressDialog(mContext, mContext.getString(R.string.task_doing));
                progressDialog.show();
                if (hasLocation) {
                    // Looks up the latest position by trucker id, then passes latitude, longitude
                    // and sinceLastUpdate to the map screen in a bundle under the "data" extra.
                    mCarModel.fetchCarPOI(mmCar.getTruckerId(), new MMInfoListener() {
                        @Override
                        public void onSuccess(Object object) {
                            MMVehicle mData = (MMVehicle) object;
                            Bundle bundle = new Bundle();
                            bundle.putString("latitude", mData.getLatitude());
                            bundle.putString("longitude", mData.getLongitude());
                            bundle.putInt("sinceLastUpdate", mData.getSinceLastUpdate());
                            Intent intent = new Intent(mContext, VehicleMapActivity.class);
                            intent.putExtra("data", bundle);
                            mContext.startActivity(intent);
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onError(String errorCode) {
                           CustomToast.MakeText(mContext,NetErrorCodeConvert.convert(errorCode), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    // With no usable coordinates, fetches the car's message status; its two enable
                    // fields count as enabled only when they equal 1.
                    mCarModel.fetchMessageStatus(mmCar.getCarId(), new MMInfoListener() {
                        @Override
                        public void onSuccess(Object object) {
                            MMMessageStatus mData = (MMMessageStatus) object;
                            progressDialog.dismiss();
                            // The dialog gets a title, two notice strings, three button labels,
                            // the two enable flags and three click listeners in matching order.
                            VehicleMessageDialog invitation = new VehicleMessageDialog(mContext,
                                    mContext.getString(R.string.driver_invite_title),
                                    mContext.getString(R.string.driver_invite_notice0), mContext.getString(R.string.driver_invite_notice1),
                                    mContext.getString(R.string.driver_invite_all), mData.getMultiSendEnable() == 1,
                                    mContext.getString(R.string.driver_invite_this), mData.getSingleSendEnable() == 1,
                                    mContext.getString(R.string.driver_invite_cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Sends code 10 for this car and reports the outcome
                                            // in a toast; no progress dialog is shown for this
                                            // request.
                                            mCarModel.sendMessage(mmCar.getCarId(), 10, new MMBaseListener() {
                                                @Override
                                                public void onSuccess() {
                                                    CustomToast.MakeText(mContext,
                                                            mContext.getString(R.string.driver_invite_success), Toast.LENGTH_SHORT,CustomToast.SHOW_TYPE.HAPPY).show();
                                                }

                                                @Override
                                                public void onError(String errorCode) {
                                                    CustomToast.MakeText(mContext, NetErrorCodeConvert.convert(errorCode), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                                                }
                                            });
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Same request as the first button, but with code 20.
                                            mCarModel.sendMessage(mmCar.getCarId(), 20, new MMBaseListener() {
                                                @Override
                                                public void onSuccess() {
                                                    CustomToast.MakeText(mContext,
                                                            mContext.getString(R.string.driver_invite_success), Toast.LENGTH_SHORT,CustomToast.SHOW_TYPE.HAPPY).show();
                                                }

                                                @Override
                                                public void onError(String errorCode) {
                                                    CustomToast.MakeText(mContext, NetErrorCodeConvert.convert(errorCode), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                                                }
                                            });
                                        }
                                    },
                                    new View.OnClickListener() {
                                        // Intentionally empty, so this button only closes the
                                        // dialog, if the dialog itself closes on click.
                                        @Override
                                        public void onClick(View view) {
                                        }
                                    });
                            invitation.show();
                        }

                        @Override
                        public void onError(String errorCode) {
                            CustomToast.MakeText(mContext, NetErrorCodeConvert.convert(errorCode), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                            progressDialog.dismiss();
                        }
                    });
                }
            }
        });

        // Set again on every bind so a recycled row opens the detail screen for its current
        // vehicle.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("carId", mmCar.getCarId());
                // Encodes the status as an int for the detail screen: Free gives 0, Loading 1,
                // Driving 2, and any other status also stays 0.
                int status = 0;
                if (mmCar.getStatus() != MMVehicle.MMCarStatus.MMCarStatusFree) {
                    if (mmCar.getStatus() == MMVehicle.MMCarStatus.MMCarStatusLoading) {
                        status = 1;
                    } else if (mmCar.getStatus() == MMVehicle.MMCarStatus.MMCarStatusDriving) {
                        status = 2;
                    }
                }
                bundle.putInt("carStatus", status);
                Intent intent = new Intent(mContext, VehicleDetailActivity.class);
                intent.putExtra("data", bundle);
                mContext.startActivity(intent);
            }
        });

        final View finalConvertView = convertView;
        // Tints the row while an option dialog is open and sets it back to white when an option is
        // picked or the dialog is cancelled. It always returns true, which consumes the long press
        // so the row's click handler does not also fire.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The options are keyed by their label strings in a HashMap, so two labels with
                // the same text would leave only the later entry.
                if (mmCar.getStatus() == MMVehicle.MMCarStatus.MMCarStatusDriving) {
                    finalConvertView.setBackgroundColor(Color.parseColor("#e5f3fc"));
                    Map<String, View.OnClickListener> eventList = new HashMap<>();
                    eventList.put(mContext.getString(R.string.vehicle_arrive), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Asks for confirmation first; the arrival request is sent only from
                            // the confirm button's listener.
                            new RemindDialog(mContext, "确定车辆到达?",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            final ProgressDialog progressDialog = SimpleDialog.getProgressDialog(mContext, mContext.getString(R.string.task_doing));
                                            progressDialog.show();
                                            // Uses a fresh model instance rather than mCarModel,
                                            // and identifies the trip by its car record id.
                                            MMVehicleModel mmCarModel = new MMVehicleModelImpl();
                                            mmCarModel.carArrive(mmCar.getCarRecordId(), new MMBaseListener() {
                                                @Override
                                                public void onSuccess() {
                                                    CustomToast.MakeText(mContext,mmCar.getPlateLicense()
                                                            + mContext.getString(R.string.waybill_done), Toast.LENGTH_SHORT,CustomToast.SHOW_TYPE.SAD).show();
                                                    // Only a MainActivity host gets the refresh message
                                                    // through the handler; other hosts show the toast
                                                    // and nothing more.
                                                    if (mContext instanceof MainActivity) {
                                                        mHandler.sendEmptyMessage(0);
                                                    }
                                                    progressDialog.dismiss();
                                                }

                                                @Override
                                                public void onError(String errorCode) {
                                                    CustomToast.MakeText(mContext, NetErrorCodeConvert.convert(errorCode), Toast.LENGTH_SHORT, CustomToast.SHOW_TYPE.SAD).show();
                                                    progressDialog.dismiss();
                                                }
                                            });
                                        }
                                    }).show();
                            // Runs as soon as the confirmation dialog is shown, so the highlight
                            // clears before the user answers.
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    });
                    // Reloading reuses the same QR scan flow as loading, with the same three ids.
                    eventList.put(mContext.getString(R.string.vehicle_reload), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                            scanQRCode(mmCar.getCarRecordId(), mmCar.getCarId(), mmCar.getdUserId());
                        }
                    });
                    // Cancelling, whether by back or by touching outside, only clears the
                    // highlight through the cancel listener.
                    final VehicleOptionDialog dialog = new VehicleOptionDialog(mContext, eventList);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    });
                    dialog.show();
                    return true;
                } else if (mmCar.getStatus() == MMVehicle.MMCarStatus.MMCarStatusLoading) {
                    // Loading rows use a different highlight colour from Driving and Free rows;
                    // the reset colour is white in every case.
                    finalConvertView.setBackgroundColor(Color.parseColor("#028ee4"));
                    Map<String, View.OnClickListener> eventList = new HashMap<>();
                    // Departure opens its own screen and passes only the car record id, under the
                    // key "car_record_id".
                    eventList.put(mContext.getString(R.string.vehicle_depart), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                            Bundle bundle = new Bundle();
                            bundle.putString("car_record_id", mmCar.getCarRecordId());
                            Intent intent = new Intent(mContext, VehicleDepartActivity.class);
                            intent.putExtra("data", bundle);
                            mContext.startActivity(intent);
                        }
                    });
                    eventList.put(mContext.getString(R.string.vehicle_load), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                            scanQRCode(mmCar.getCarRecordId(), mmCar.getCarId(), mmCar.getdUserId());
                        }
                    });
                    final VehicleOptionDialog dialog = new VehicleOptionDialog(mContext, eventList);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    });
                    dialog.show();
                    return true;
                } else if (mmCar.getStatus() == MMVehicle.MMCarStatus.MMCarStatusFree) {
                    // A free vehicle gets a single option, which is to load it through the QR
                    // scanner.
                    finalConvertView.setBackgroundColor(Color.parseColor("#e5f3fc"));
                    Map<String, View.OnClickListener> eventList = new HashMap<>();
                    eventList.put(mContext.getString(R.string.vehicle_load), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                            scanQRCode(mmCar.getCarRecordId(), mmCar.getCarId(), mmCar.getdUserId());
                        }
                    });
                    final VehicleOptionDialog dialog = new VehicleOptionDialog(mContext, eventList);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            finalConvertView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    });
                    dialog.show();
                    return true;
                }
                // Reached for any status other than the three handled above: nothing is shown, but
                // the long press is still consumed.
                return true;
            }
        });

        return convertView;
    }

    /**
     * Starts the scanning screen with the car record id, car id and driver user id in a bundle
     * under "data", with openType fixed to "scan".
     */
    protected void scanQRCode(String carRecordId, String carId, String userId) {
        Intent intent = new Intent(mContext, ScanVehicleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("carRecordId", carRecordId);
        bundle.putString("carId", carId);
        bundle.putString("dUserId", userId);
        bundle.putString("openType", "scan");
        intent.putExtra("data", bundle);
        mContext.startActivity(intent);
    }

   /**
    * Cached child views of one row; the holder stays attached to its view through setTag, and
    * hasLocation records the last computed location check.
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
}
