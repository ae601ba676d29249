package app.devices.zallafen.controller;

/**
 * Stand-in for a fitness band's Bluetooth connection (a device, which can't be had here): it keeps
 * the address it is to reach and whether a connection was asked for.
 */
public class ZallaFenController {

    public String address;
    public boolean connecting;

    public void setAddress(String address) {
        this.address = address;
    }

    public void connect() {
        connecting = address != null;
    }
}
