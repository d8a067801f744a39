package talritix.mprint.device;

import java.io.Serializable;

/**
 * A PC on the LAN that runs the C-Lodop print page, as the server lists it.
 */
public class LanDeviceInfo implements Serializable {
    private String ip = "";
    private String port = "";
    private String mac = "";
    private String name = "";
    private String time = "";
    private long timestamp = 0;
    private int online = 0;

    public String getIp() { return ip; }
    public void setIp(String ip) { this.ip = ip; }
    public String getPort() { return port; }
    public void setPort(String port) { this.port = port; }
    public String getMac() { return mac; }
    public void setMac(String mac) { this.mac = mac; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public int getOnline() { return online; }
    public void setOnline(int online) { this.online = online; }
}
