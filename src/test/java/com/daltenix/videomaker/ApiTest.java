/*
 * Runs against the fresh stub server from ServerTest and calls the API synchronously with execute.
 * Two likes of video 2 must report counts 4 then 5, so the server keeps the count between calls.
 * Category 13 must list two options, the second named Full Screen.
 */
package com.daltenix.videomaker;

import static org.junit.Assert.assertEquals;

import com.daltenix.videomaker.Retrofit.APIClient;
import com.daltenix.videomaker.Retrofit.Options_Response;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.IOException;

public class ApiTest extends ServerTest {
    @Test
    public void likeVideoCountsOneMoreAndOptionsComeFromTheServer() throws IOException {
        JsonObject like = new JsonObject();
        like.addProperty("id", "2");
        assertEquals(4, APIClient.getInterface().likeVideo(like).execute().body().get("vcount").getAsInt());
        assertEquals(5, APIClient.getInterface().likeVideo(like).execute().body().get("vcount").getAsInt());

        JsonObject category = new JsonObject();
        category.addProperty("cid", "13");
        Options_Response options = APIClient.getInterface().getCat_Video_ooptions(category).execute().body();
        assertEquals(2, options.getReportData().size());
        assertEquals("Full Screen", options.getReportData().get(1).getName());
    }
}
