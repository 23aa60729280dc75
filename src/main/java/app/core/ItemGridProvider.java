package app.core;

/** 网格信息服务接口 */
public interface ItemGridProvider {

  /** 行数 */
  int getItemRowSize();

  /** 列数 */
  int getItemColumnSize();

  /** 元素索引的起始值 */
  int getItemStartIndex();
}
