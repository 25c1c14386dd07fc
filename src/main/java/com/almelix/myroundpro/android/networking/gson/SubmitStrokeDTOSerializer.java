/*
 * Serializes a SubmitStrokeDTO to JSON through Gson and drops the club_id member whenever the club
 * id is 0.
 */
package com.almelix.myroundpro.android.networking.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.almelix.myroundpro.android.networking.dto.response.rounds.SubmitStrokeDTO;

import java.lang.reflect.Type;

public class SubmitStrokeDTOSerializer implements JsonSerializer<SubmitStrokeDTO> {
  @Override
  public JsonElement serialize(SubmitStrokeDTO src, Type typeOfSrc, JsonSerializationContext context) {
    // A fresh Gson has no adapter registered for SubmitStrokeDTO, so it serializes by reflection;
    // passing src to the context instead would call this method again. It also carries none of the
    // outer Gson's settings.
    Gson gson = new GsonBuilder().create();
    JsonElement element = gson.toJsonTree(src, SubmitStrokeDTO.class);

    if (src.getClubId() == 0) {
      element.getAsJsonObject().remove("club_id");
    }

    return element;
  }
}
