// Stand-in IPTV portal for tests and tries: M3U playlist and XMLTV guide of the live channels.
package com.belmetra.stubs.portal;

import com.belmetra.stubs.portal.Epg.Programme;
import com.belmetra.stubs.portal.Http.Request;
import com.belmetra.stubs.portal.Http.Response;
import com.belmetra.stubs.portal.PortalData.Account;
import com.belmetra.stubs.portal.PortalData.Category;
import com.belmetra.stubs.portal.PortalData.Channel;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.belmetra.stubs.portal.Http.enc;
import static com.belmetra.stubs.portal.Http.text;

/** GET /playlist.m3u or /get.php ?username=&password=[&type=m3u_plus|m3u][&output=ts|m3u8]; GET /xmltv.php */
final class M3uPlaylist {
    private final PortalServer server;
    private final PortalData data;
    private final Epg epg;

    M3uPlaylist(PortalServer server) {
        this.server = server;
        this.data = server.data;
        this.epg = server.epg;
    }

    private Response refuse(Account a) {
        if (a == null) {
            return text(401, "wrong username or password\n");
        }
        return data.expired(a, server.now()) ? text(403, "account expired\n") : null;
    }

    private List<Channel> all() {
        List<Channel> list = new ArrayList<>(data.channels);
        list.addAll(data.radioStations);
        return list;
    }

    Response playlist(Request r) {
        Account a = data.account(r.param("username"), r.param("password"));
        Response no = refuse(a);
        if (no != null) {
            return no;
        }
        boolean plus = !"m3u".equals(r.param("type", "m3u_plus"));
        String ext = "m3u8".equals(r.param("output", "ts")) || "hls".equals(r.param("output")) ? "m3u8" : "ts";
        String base = r.baseUrl();
        StringBuilder sb = new StringBuilder("#EXTM3U\n");
        for (Channel c : all()) {
            Category cat = data.category(c.categoryId);
            sb.append("#EXTINF:-1");
            if (plus) {
                sb.append(" tvg-id=\"").append(attr(c.radio ? "" : c.epgId)).append('"')
                        .append(" tvg-name=\"").append(attr(c.name)).append('"')
                        .append(" tvg-logo=\"").append(c.logo == null ? "" : attr(base + "/images/" + c.logo)).append('"')
                        .append(" group-title=\"").append(attr(cat.name)).append('"');
            }
            sb.append(',').append(c.name).append('\n');
            sb.append(base).append("/live/").append(enc(a.username)).append('/').append(enc(a.password)).append('/')
                    .append(c.id).append('.').append(c.radio ? "ts" : ext).append('\n');
        }
        return text(200, "audio/x-mpegurl; charset=utf-8", sb.toString())
                .header("Content-Disposition", "attachment; filename=\"playlist.m3u\"");
    }

    private static String attr(String s) {
        return s.replace("\"", "'").replace("\n", " ");
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** XMLTV of every live channel: yesterday to the end of tomorrow. */
    Response xmltv(Request r) {
        Response no = refuse(data.account(r.param("username"), r.param("password")));
        if (no != null) {
            return no;
        }
        long now = server.now();
        LocalDate today = epg.date(now);
        long from = epg.startOf(today.minusDays(1));
        long to = epg.startOf(today.plusDays(2));
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv generator-info-name=\"stand-in portal\">\n");
        for (Channel c : data.channels) {
            sb.append("  <channel id=\"").append(xml(c.epgId)).append("\"><display-name>").append(xml(c.name))
                    .append("</display-name>");
            if (c.logo != null) {
                sb.append("<icon src=\"").append(xml(r.baseUrl() + "/images/" + c.logo)).append("\"/>");
            }
            sb.append("</channel>\n");
        }
        for (Channel c : data.channels) {
            for (Programme p : epg.between(c, from, to)) {
                sb.append("  <programme start=\"").append(epg.xmltv(p.start)).append("\" stop=\"")
                        .append(epg.xmltv(p.stop)).append("\" channel=\"").append(xml(c.epgId)).append("\"><title>")
                        .append(xml(p.title)).append("</title><desc>").append(xml(p.description))
                        .append("</desc></programme>\n");
            }
        }
        sb.append("</tv>\n");
        return text(200, "application/xml; charset=utf-8", sb.toString());
    }
}
