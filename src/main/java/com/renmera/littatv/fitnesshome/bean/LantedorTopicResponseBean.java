package com.renmera.littatv.fitnesshome.bean;

/**
 * 专题楼层数据；旧版专题楼层只创建它，不读取任何内容
 */

public class LantedorTopicResponseBean {
}
