/*
 * Callback type whose single method receives a PersonalInfoEventModel.
 */
package app.data.remote;

import com.dradato.star.mine.model.PersonalInfoEventModel;

public interface PersonalInfoListener {
    void onEvent(PersonalInfoEventModel personalInfoEventModel);
}
