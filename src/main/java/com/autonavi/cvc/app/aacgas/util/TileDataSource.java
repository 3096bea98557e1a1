package com.autonavi.cvc.app.aacgas.util;

import com.autonavi.cvc.lib.tservice._CmdRet;

import java.util.List;

// / <summary>
// / 用于请求显示的点的数据的接口定义
// / </summary>
public interface TileDataSource {
	// / <summary>
	// / 接口 数据加载成功后的回调函数，请在这个函数里通知相应的UI。
	// / </summary>
	// / <param name="tile">加载完成的分片，null为后台刷新任务通知</param>
	// / <param name="update">分片是否在可见范围内(后台刷新通知时为true)</param>
	void onTileLoaded(Tile tile, boolean update);

	/**
	 * Called on the UI thread with the refresh data and its usable result.
	 */
	void onQueryResult(Object data, _CmdRet ret);

	// / <summary>
	// / 接口 请求一个分片中某一页的点
	// / </summary>
	// / <param name="leftTopX">分片左上角坐标-x</param>
	// / <param name="leftTopY">分片左上角坐标-y</param>
	// / <param name="rightBottomX">分片右下角坐标-x</param>
	// / <param name="rightBottomY">分片右下角坐标-y</param>
	// / <param name="page">页码，从1开始</param>
	_CmdRet queryTiles(String leftTopX, String leftTopY,
			String rightBottomX, String rightBottomY, String page);

	// / <summary>
	// / 返回请求结果中点的总数
	// / </summary>
	// / <param name="data">请求返回的对象</param>
	// / <returns>分片中点的总数</returns>
	int countTiles(Object data);

	/**
	 * Called on a background thread by RefreshTask.
	 */
	_CmdRet queryTileData(Object data);

	// / <summary>
	// / 接口 请求的返回对象转换列表
	// / 请在这个函数中进行转换
	// / </summary>
	// / <param name="data">请求返回的对象</param>
	// / <returns>对象转换后的List</returns>
	List parseTiles(Object data);
}
