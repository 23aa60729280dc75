/*
 * Holds one update download: its kind, name, alias, source URL and local save path, all set by the
 * constructor.
 */
package app.core;

/**
 * 更新下载对象封装。
 *
 */
public class UpdateItem {

	public String path; //更新文件的保存路径
	public int kind; //更新文件的种类
	public String name;

	public UpdateItem(int kind,String name, String id,String url,String path){
		this.kind = kind;
		this.name = name;
		this.url = url;
		this.alias = id;
		this.path = path;
	}

	public String url; //下载连接地址
	public String alias;
}
