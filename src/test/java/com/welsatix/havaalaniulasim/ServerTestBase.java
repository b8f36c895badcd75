package com.welsatix.havaalaniulasim;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welsatix.havaalaniulasim.helpers.DataServiceHelper;
import com.welsatix.havaalaniulasim.helpers.SharedPrefHelper;
import com.welsatix.havaalaniulasim.server.DataServer;
import com.welsatix.havaalaniulasim.shared.SharedData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the server replacement on a copy of stubs/server/data.json at a free port, points the
 * service setting at it, and clears the app's static state, which outlives each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected DataServer server;
    protected Path dataFile;

    @Before
    public void startServer() throws Exception {
        dataFile = Files.createTempFile("data", ".json");
        Files.copy(Paths.get("stubs/server/data.json"), dataFile, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        server = new DataServer(0, dataFile);
        useService(server.baseUrl());
        SharedData.resetSavedRetrievedTimes();
        SharedData.isInterstitialActive = false;
        for (String name : new String[]{"sharedPrefHelper", "preferences"}) {
            Field field = SharedPrefHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Files.deleteIfExists(dataFile);
    }

    /**
     * Points the service setting at the address, for the app's next request as on a new start.
     */
    protected static void useService(String baseUrl) {
        System.setProperty("service.base.url", baseUrl);
        DataServiceHelper.restAdapter = null;
        DataServiceHelper.serviceInterface = null;
    }

    /**
     * Sets one top-level entry of the data file, which the server reads on each request.
     */
    protected void setData(String key, JsonElement value) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        data.add(key, value);
        Files.writeString(dataFile, data.toString());
    }

    /**
     * The text of a view in the dialog shown last.
     */
    protected static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /**
     * Presses a button of the dialog shown last and runs the click, which the dialog posts.
     */
    protected static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, where Retrofit delivers its responses, until done holds.
     */
    protected static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("the screen did not get there in time");
    }
}
