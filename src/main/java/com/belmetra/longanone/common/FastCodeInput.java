/*
 * Collects digit presses into four-digit codes and hands each completed code to a listener, while
 * keeping a code-to-name map built from CSV lines. The constructor loads the map from the file
 * read by readFileCodes, falling back to a bundled asset. If neither can be read, the instance is
 * disabled and onDigit ignores every digit. A listener must be set with setCodeListener before any
 * digit is collected.
 */
package com.belmetra.longanone.common;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class FastCodeInput {

    protected final boolean enabled;

    /**
     * Starting at -1 makes the first digit begin a new buffer, since any current time minus -1
     * exceeds 1000.
     */
    protected long lastKeyTime = -1L;
    protected String inputBuffer = "";

    protected Consumer<String> codeListener;

    protected final Map<String, String> codeMap = new HashMap<>();

    public FastCodeInput(Context context) {
        enabled = loadCodes(context);
    }

    public String lookupCode(String code) {
        return codeMap.get(code);
    }

    protected boolean loadCodes(Context context) {
        List<String> codeList = readFileCodes();
        if (codeList == null) codeList = readAssetCodes(context);
        if (codeList == null) return false;
        parseCodes(codeList);
        return true;
    }

    public void onDigit(int digit) {
        if (!enabled || codeListener == null) return;
        long nowTime = System.currentTimeMillis();

        // A digit more than 1000 ms after the previous one starts a new buffer, otherwise it is
        // appended. Example: 1, 2, 3, 4 pressed 300 ms apart deliver "1234"; a 1500 ms pause after
        // "12" makes a following 5 start "5".
        if (nowTime - lastKeyTime > 1000L) {
            inputBuffer = digit + "";
        } else {
            inputBuffer += digit;
        }
        if (inputBuffer.length() >= 4) {
            // Resetting to 0 makes the next digit start afresh, because the current time is far
            // more than 1000 ms after 0.
            lastKeyTime = 0L;
            codeListener.accept(inputBuffer);
            inputBuffer = "";
        } else {
            lastKeyTime = nowTime;
        }
    }

    /**
     * Only lines with exactly two comma-separated fields are kept, trimmed; a later line with the
     * same code replaces an earlier one.
     */
    protected void parseCodes(List<String> lines) {
        for (String line : lines) {
            String[] dataRow = line.split(",");
            if (dataRow.length != 2) continue;
            String channelCode = dataRow[0].trim();
            String channelName = dataRow[1].trim();
            codeMap.put(channelCode, channelName);
        }
    }

    protected List<String> readFileCodes() {
        File inputFile = new File("/etc/fast_code.csv");
        List<String> codeList = new ArrayList<>();

        try (BufferedReader br = new BufferedReader(new FileReader(inputFile))) {
            String line;
            while ((line = br.readLine()) != null) {
                codeList.add(line);
            }
        } catch (IOException e) {
            // Any read error, including a missing file, discards lines already read and returns
            // null, so loadCodes falls back to the asset.
            return null;
        }
        return codeList;
    }

    protected List<String> readAssetCodes(Context context) {
        AssetManager am = context.getAssets();
        List<String> codeList = new ArrayList<>();

        try (BufferedReader br = new BufferedReader(new InputStreamReader(
                am.open("fast_code.csv")))) {
            String line;
            while ((line = br.readLine()) != null) {
                codeList.add(line);
            }
        } catch (IOException e) {
            return null;
        }
        return codeList;
    }

    public void setCodeListener(Consumer<String> listener) {
        codeListener = listener;
    }
}
