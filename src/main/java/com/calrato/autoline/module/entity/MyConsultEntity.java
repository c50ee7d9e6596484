/*
 * Lists consultation entries, each with a nick name, a content line, a head image, and the
 * receiving user's id and type.
 */
package com.calrato.autoline.module.entity;

import java.util.List;

/**
 * 我的咨询列表
 */
public class MyConsultEntity {
    private List<RoomNumberListBean> roomNumberList;

    public List<RoomNumberListBean> getRoomNumberList() {
        return roomNumberList;
    }

    public static class RoomNumberListBean {
        private String nick_name;
        private String content;
        private String head_img;
        private String receive_user_id;
        /**
         * The receiver id and type are both strings, and the type has no fixed set of values here,
         * so callers compare it to the values they expect.
         */
        private String receive_user_type;

        public String getNick_name() {
            return nick_name;
        }

        public String getContent() {
            return content;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getReceive_user_id() {
            return receive_user_id;
        }

        public String getReceive_user_type() {
            return receive_user_type;
        }
    }
}
