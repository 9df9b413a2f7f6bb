package com.health.patient.newpaymentchannels.m;

import java.io.Serializable;

/**
 * A way to pay: type "0" a hospital card, verified by a code; type "1" a Ping++ channel.
 */
public class Channel implements Serializable {
    private String channelId;
    private String channelType;
    private String name;
    private String iconURL;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getName() {
        return name;
    }

    public String getIconURL() {
        return iconURL;
    }
}
