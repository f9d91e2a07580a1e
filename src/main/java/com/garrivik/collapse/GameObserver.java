package com.garrivik.collapse;

/**
 * Calls made from the game into the host app for ads, pause and resume, exit, rating and scores.
 */
public interface GameObserver {
    //广告系列
    boolean oriadCanPlay();//是否有广告

    void oriadPlay(long x, long y, long width, long height);//需要展示广告时调用
    void oriadHide();
    boolean oriAdCanPlayWithFull();

    boolean giftAdCanPlay();

    void giftAdPlay();

    void showBanner();

    //游戏系列
    void pauseGame();//暂停游戏

    void resumeGame();//继续游戏

    //其他系列
    void exit();//退出游戏

    void rate();//评分

    void showFullAd();

    void showFullAd0();
    void showFullAd1();

    //谷歌
    void googleShow();//登入谷歌

    void googleSubmit(long world, long level);//提交分数 world:世界 level:关卡
}
