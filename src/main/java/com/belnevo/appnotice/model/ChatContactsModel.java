package com.belnevo.appnotice.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply with the chat contacts. Its groups travel between screens as ChatContactBean.
 */
public class ChatContactsModel extends BaseDataObject {
    private List<ChatContactBean> data;

    public List<ChatContactBean> getData() {
        return data;
    }

    /**
     * A contact group: its position name (postion) and its male and female members.
     */
    public static class ChatContactBean implements Serializable {
        private String postion;
        private List<MemberInfoModel> males;
        private List<MemberInfoModel> females;

        public String getPostion() {
            return postion;
        }

        public List<MemberInfoModel> getMales() {
            return males;
        }

        public List<MemberInfoModel> getFemales() {
            return females;
        }
    }
}
