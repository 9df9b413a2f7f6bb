/*
 * Bean that JSON parsing fills with the list of payment channels.
 */
package com.health.patient.newpaymentchannels.m;

import java.util.List;

public class ChannelList {
    private List<Channel> channelList;

    public List<Channel> getChannelList() {
        return channelList;
    }
}
