package talritix.mprint.device;

import java.util.ArrayList;

/**
 * The server's advice on a Bluetooth printer's instruction mode: either one instruction (ins) or,
 * when choose is not 0, an alert with buttons that each carry an instruction.
 */
public class BtModeInfo {
    private int errno = 0;
    private int choose = 0;
    private int ins = 0;
    private String alert = "";
    private ArrayList<Button> buttons = new ArrayList<>();

    public int getErrno() { return errno; }
    public void setErrno(int errno) { this.errno = errno; }
    public int getChoose() { return choose; }
    public void setChoose(int choose) { this.choose = choose; }
    public int getIns() { return ins; }
    public void setIns(int ins) { this.ins = ins; }
    public String getAlert() { return alert; }
    public void setAlert(String alert) { this.alert = alert; }
    public ArrayList<Button> getButtons() { return buttons; }
    public void setButtons(ArrayList<Button> buttons) { this.buttons = buttons; }

    public static class Button {
        private String show = "";
        private int ins = 0;

        public String getShow() { return show; }
        public void setShow(String show) { this.show = show; }
        public int getIns() { return ins; }
        public void setIns(int ins) { this.ins = ins; }
    }
}
