// Stand-in IPTV portal for tests and tries: programme guide generated from the clock, per channel.
package com.belmetra.stubs.portal;

import com.belmetra.stubs.portal.PortalData.Category;
import com.belmetra.stubs.portal.PortalData.Channel;

import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Each channel (radio stations aside) has back-to-back programmes of its fixed slot length, aligned to the
 * hour (epoch multiples of the slot). A programme's title is picked from the channel's, else its category's,
 * else the server's title list by slot number; its id is channelId * 10^10 + start epoch seconds.
 */
final class Epg {
    static final long ID_FACTOR = 10_000_000_000L;
    static final String[] FALLBACK_TITLES = {"Programme"};

    static final class Programme {
        final Channel channel;
        final long start;
        final long stop;
        final String title;
        final String description;

        Programme(Channel channel, long start, long stop, String title, String description) {
            this.channel = channel;
            this.start = start;
            this.stop = stop;
            this.title = title;
            this.description = description;
        }

        long id() {
            return channel.id * ID_FACTOR + start;
        }
    }

    private final PortalData data;
    private final DateTimeFormatter dateTime;
    private final DateTimeFormatter hourMinute;
    private final DateTimeFormatter xmltv;

    Epg(PortalData data) {
        this.data = data;
        this.dateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(data.zone());
        this.hourMinute = DateTimeFormatter.ofPattern("HH:mm").withZone(data.zone());
        this.xmltv = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(data.zone());
    }

    String dateTime(long epoch) {
        return dateTime.format(Instant.ofEpochSecond(epoch));
    }

    String hourMinute(long epoch) {
        return hourMinute.format(Instant.ofEpochSecond(epoch));
    }

    String xmltv(long epoch) {
        return xmltv.format(Instant.ofEpochSecond(epoch));
    }

    LocalDate date(long epoch) {
        return Instant.ofEpochSecond(epoch).atZone(data.zone()).toLocalDate();
    }

    long startOf(LocalDate day) {
        return day.atStartOfDay(data.zone()).toEpochSecond();
    }

    /** Programmes that overlap [from, to); none for radio stations. */
    List<Programme> between(Channel ch, long from, long to) {
        List<Programme> out = new ArrayList<>();
        if (ch.radio) {
            return out;
        }
        long slot = ch.epgSlotMinutes * 60L;
        for (long start = Math.floorDiv(from, slot) * slot; start < to; start += slot) {
            out.add(make(ch, start));
        }
        return out;
    }

    /** Programmes that start within the given local day. */
    List<Programme> onDay(Channel ch, LocalDate day) {
        long from = startOf(day);
        long to = startOf(day.plusDays(1));
        List<Programme> out = new ArrayList<>();
        for (Programme p : between(ch, from, to)) {
            if (p.start >= from) {
                out.add(p);
            }
        }
        return out;
    }

    /** The programme running at that time and the ones after it, count in all. */
    List<Programme> from(Channel ch, long time, int count) {
        if (ch.radio || count <= 0) {
            return new ArrayList<>();
        }
        long slot = ch.epgSlotMinutes * 60L;
        return between(ch, time, Math.floorDiv(time, slot) * slot + slot * count);
    }

    /** The programme with this id, or null when no channel has a programme starting there. */
    Programme byId(long id) {
        if (id <= 0) {
            return null;
        }
        long chId = id / ID_FACTOR;
        long start = id % ID_FACTOR;
        Channel ch = chId > Integer.MAX_VALUE ? null : data.channel((int) chId);
        if (ch == null || ch.radio || start % (ch.epgSlotMinutes * 60L) != 0) {
            return null;
        }
        return make(ch, start);
    }

    /** Within the channel's catch-up window: started already, not longer ago than its archive days. */
    boolean inArchive(Channel ch, long start, long now) {
        return ch.archiveDays > 0 && start <= now && start >= now - ch.archiveDays * 86400L;
    }

    boolean hasArchive(Programme p, long now) {
        return inArchive(p.channel, p.start, now);
    }

    private Programme make(Channel ch, long start) {
        long slot = ch.epgSlotMinutes * 60L;
        List<String> titles = ch.epgTitles;
        Category cat = data.category(ch.categoryId);
        if ((titles == null || titles.isEmpty()) && cat != null) {
            titles = cat.epgTitles;
        }
        if (titles == null || titles.isEmpty()) {
            titles = data.server.epgTitles;
        }
        String[] pool = titles == null || titles.isEmpty() ? FALLBACK_TITLES : titles.toArray(new String[0]);
        String title = pool[(int) Math.floorMod(start / slot + ch.id, (long) pool.length)];
        String description = title + " on " + ch.name + ", " + hourMinute(start) + "-" + hourMinute(start + slot)
                + " (stand-in guide).";
        return new Programme(ch, start, start + slot, title, description);
    }
}
