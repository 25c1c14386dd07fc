/*
 * Pairs an edit-mode Status with an optional stroke; EditStrokeModeController attaches the stroke
 * only for IN_EDIT and IN_EDIT_DIRTY_STROKE, and the one-argument constructor leaves it null.
 */
package com.almelix.myroundpro.android.playround.controllers.edit_stroke;

import com.almelix.myroundpro.android.playround.models.Stroke;

public class EditStrokeUpdateMessage {
	public enum Status {IN_EDIT, IN_EDIT_DIRTY_STROKE, STROKE_EDITED, STROKE_DELETED, UNDO_DONE}

	Stroke stroke;
	Status status;

	public EditStrokeUpdateMessage(Status status) {
		this.status = status;
	}

	public EditStrokeUpdateMessage(Status status, Stroke stroke) {
		this.status = status;
		this.stroke = stroke;
	}

	public Stroke getStroke() {
		return stroke;
	}

	public Status getStatus() {
		return status;
	}
}
