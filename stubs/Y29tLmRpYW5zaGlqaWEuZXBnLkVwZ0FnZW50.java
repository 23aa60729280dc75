// Stand-in for the EPG plugin's agent class, outside code that the program loads from its "epg" module
// (EpgManager, PluginInvoker) under the class and method names EpgManager holds, as they stand. It builds the
// programme guide of the channel and day asked for from its data file, stubs/epg/programmes.json (each channel's
// daily schedule: start time and title); a channel it has no schedule for gets no guide.

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class Y29tLmRpYW5zaGlqaWEuZXBnLkVwZ0FnZW50 {
    private Y29tLmRpYW5zaGlqaWEuZXBnLkVwZ0FnZW50() {
    }

    /** The guide of the channel on the day "yyyyMMdd": {"id", "content": [{title, playtime, startTime, endTime}…]}, or null. */
    public static String Z2V0RXBn(Context context, String channelId, String date) throws Exception {
        JsonObject schedules = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/epg/programmes.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (channelId == null || !schedules.has(channelId)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHH:mm", Locale.US);
        long dayEnd = format.parse(date + "00:00").getTime() + 24 * 3600 * 1000L;
        JsonArray schedule = schedules.getAsJsonArray(channelId);
        JsonArray content = new JsonArray();
        for (int i = 0; i < schedule.size(); i++) {
            JsonArray slot = schedule.get(i).getAsJsonArray();
            JsonElement next = i + 1 < schedule.size() ? schedule.get(i + 1).getAsJsonArray().get(0) : null;
            JsonObject programme = new JsonObject();
            programme.addProperty("title", slot.get(1).getAsString());
            programme.addProperty("playtime", slot.get(0).getAsString());
            programme.addProperty("startTime", format.parse(date + slot.get(0).getAsString()).getTime());
            programme.addProperty("endTime", next == null ? dayEnd : format.parse(date + next.getAsString()).getTime());
            content.add(programme);
        }
        JsonObject guide = new JsonObject();
        guide.addProperty("id", channelId);
        guide.add("content", content);
        return guide.toString();
    }
}
