package com.cydatro.audio.bean;

import java.util.List;

/**
 * 音效列表响应
 * Body of the sound-list request. Gson reads it by field name and SoundListCacheManager writes it
 * back as JSON, so the field names are also the cache's keys.
 */
public class EqResponse {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * One preset. gain holds the preset id as text (10 or less: normal, above 10: game); the four
     * lists hold one entry per band, as text.
     */
    public static class DataDTO {
        private String name;
        private String enname;
        private String gain;
        private String image;
        private List<String> type;
        private List<String> freq;
        private List<String> sound;
        private List<String> q;
        /**
         * Local highlight state, not sent by the server.
         */
        private boolean selected;

        public String getName() {
            return name;
        }

        public String getEnname() {
            return enname;
        }

        public String getGain() {
            return gain;
        }

        public String getImage() {
            return image;
        }

        public List<String> getType() {
            return type;
        }

        public List<String> getFreq() {
            return freq;
        }

        public List<String> getSound() {
            return sound;
        }

        public List<String> getQ() {
            return q;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
