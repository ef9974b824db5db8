package com.common.business.event;

/**
 * Events of the gallery's delete mode.
 */
public class ImageDeleteEvent {

    /**
     * Posted when the image at a position of the shown list is deleted.
     */
    public static class PositionDeleteEvent {
        private int position;

        public PositionDeleteEvent(int position) {
            this.position = position;
        }
    }
}
