/*
 * Message names exchanged with the accessory peer: REQ values are matched against incoming
 * payloads, and RSP values go into the command field of replies. Login, stats and club use the
 * same string for request and reply.
 */
package com.almelix.myroundpro.android.sap.command;

public class CommandSpec {

    public static final String SAP_REQ_LOGIN = "GetUserLoginInfo";
    public static final String SAP_REQ_OPEN_STATS = "OpenStatistic";
    public static final String SAP_REQ_OPEN_CLUB = "OpenClub";

    public static final String SAP_RSP_LOGIN = "GetUserLoginInfo";
    public static final String SAP_RSP_LOCATION = "CurrentLocation";

    public static final String SAP_RSP_OPEN_STATS = "OpenStatistic";
    public static final String SAP_RSP_OPEN_CLUB = "OpenClub";
    public static final String SAP_RSP_OPEN_ADD_CLUB = "OpenAddClub";


}
