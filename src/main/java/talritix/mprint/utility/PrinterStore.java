package talritix.mprint.utility;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;

import talritix.mprint.device.PrinterInfo;

/**
 * The USB printers attached to the device: every USB device with a printer-class interface. A printer's
 * device name (the USB channel's address) is kept in version, its product name in address and model.
 */
public class PrinterStore {

    public static ArrayList<PrinterInfo> getSavedPrinters(Activity activity) {
        ArrayList<PrinterInfo> printers = new ArrayList<>();
        UsbManager manager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        if (manager == null) {
            return printers;
        }
        for (UsbDevice device : manager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    PrinterInfo info = new PrinterInfo(PrinterInfo.TYPE_USB);
                    String product = device.getProductName() == null ? device.getDeviceName() : device.getProductName();
                    info.name = product;
                    info.address = product;
                    info.model = product;
                    info.version = device.getDeviceName();
                    printers.add(info);
                    break;
                }
            }
        }
        return printers;
    }
}
