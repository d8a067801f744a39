/*
 * Variant of the vehicle list adapter for choosing a vehicle to scan during loading. It inflates a
 * row layout without the location icon, fills in the same driver, status, plate, type and length
 * fields, and replaces the parent's icon, click and long-press behaviour with a single row click.
 * That click opens the QR scanning screen for the chosen vehicle and then finishes the hosting
 * screen, so mContext must be an Activity or the cast throws ClassCastException.
 */
package com.talritix.manager.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talritix.manager.R;
import com.talritix.manager.model.MMVehicleModel;
import com.talritix.manager.model.entity.MMVehicle;

import java.util.List;

public class VehicleAdapterForLoading extends VehicleAdapter {

    public VehicleAdapterForLoading(Context context, Handler handler, List<MMVehicle> list, MMVehicleModel model) {
        super(context, handler, list, model);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A new row caches its text views in a holder stored through setTag; a recycled row reuses
        // that holder and skips the lookups.
        ViewHolder viewHolder = new ViewHolder();
        final MMVehicle mmCar = list.get(i);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_vehicle_view_scan_loading, null);
            viewHolder.driverName = (TextView) convertView.findViewById(R.id.vehicle_list_driver_name);
            viewHolder.driverStatus = (TextView) convertView.findViewById(R.id.vehicle_list_driver_status);
            viewHolder.plateNumber = (TextView) convertView.findViewById(R.id.vehicle_list_plate_number);
            viewHolder.plateCarriage = (TextView) convertView.findViewById(R.id.vehicle_list_plate_carriage);
            viewHolder.vehicleLength = (TextView) convertView.findViewById(R.id.vehicle_list_vehicle_length);
            viewHolder.hasLocation = validLocation(mmCar.getLatitude()) && validLocation(mmCar.getLongitude());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The status label and colour follow the same rules as the parent adapter: Driving and
        // Loading are handled separately, and everything else is shown as free.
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
        viewHolder.driverName.setText(mmCar.getDriverName());
        viewHolder.plateNumber.setText(mmCar.getPlateLicense());
        viewHolder.plateCarriage.setText(mmCar.getCarType());
        viewHolder.vehicleLength.setText(mmCar.getCarLength());

        final boolean hasLocation = viewHolder.hasLocation;
        // Set again on every bind so a recycled row scans the vehicle it currently shows; the
        // scanner is started before the current screen is finished.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanQRCode(mmCar.getCarRecordId(), mmCar.getCarId(), mmCar.getdUserId());
                ((Activity) mContext).finish();
            }
        });
        return convertView;
    }
}
