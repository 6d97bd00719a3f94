/*
 * Parses the smart-home skill list response for the OAuth screen, replaces the activity's skill
 * list with it, and then tells the activity the skills are loaded.
 */
package app.device.ui;

import com.quavador.dca.DcaListener;
import com.google.gson.Gson;
import com.dradato.star.device.SmartHomeOAuthActivity;
import com.dradato.star.device.entity.SmartHomeSkill;

import java.io.IOException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartHomeSkillListener implements DcaListener {
    public final SmartHomeOAuthActivity activity;

    public SmartHomeSkillListener(SmartHomeOAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int responseCode, String responseBody) {
        // Only HTTP 200 with a JSON code of "0" updates the list. A missing code reads as "-1" and
        // so counts as a failure, and any other response leaves the list unchanged.
        if (responseCode == 200) {
            try {
                JSONObject jsonObject = new JSONObject(responseBody);
                if (jsonObject.optString("code", "-1").equals("0")) {
                    Gson gson = new Gson();
                    // getJSONArray throws JSONException when "data" is missing or is not an array,
                    // and the catch below prints it.
                    SmartHomeSkill[] listResultString = gson.fromJson(jsonObject.getJSONArray("data").toString(), SmartHomeSkill[].class);
                    if (listResultString == null) {
                        return;
                    }
                    // Clearing and refilling keeps the activity's own list object, so anything
                    // holding that reference sees the new items.
                    activity.skillList.clear();
                    activity.skillList.addAll(Arrays.asList(listResultString));

                    activity.onSkillsLoaded(activity.skillList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(IOException e) {
        e.printStackTrace();
    }
}
