-- Schema of the XML store: documents are kept as rows of these tables.
create table XDB_DOC (doc_id integer, name varchar(1000), root integer);
create table XDB_ELE (doc_id integer, ele_id integer, parent_id integer, tag varchar(255));
create table XDB_ATTR (doc_id integer, attr_id integer, ele_id integer, name varchar(255), value varchar(4000));
-- child_class is ELE, STR, TEXT or FRAG
create table XDB_CHILD (doc_id integer, ele_id integer, indx integer, child_class varchar(8), child_id integer);
create table XDB_STR (doc_id integer, cdata_id integer, ele_id integer, value varchar(255));
create table XDB_TEXT (doc_id integer, cdata_id integer, ele_id integer, value clob);
create table XDB_FRAG (doc_id integer, frag_id integer, ele_id integer, body clob);
create table XDB_FRAG_REF (doc_id integer, frag_id integer, ele_id integer);
-- Keys of the relational tables served as XML
create table XDB_RS_TAB_INFO (table_name varchar(255), id_name varchar(255));
create table XDB_RS_COL_INFO (table_name varchar(255), column_name varchar(255), parent_table varchar(255), parent_column varchar(255));
-- One row per edge of the stored element graph, elements named doc.ele
create view xdb_ele_edges_help_v (doc, source, name, dest_ref, dest_val) as
  select doc_id, doc_id || '.' || parent_id, tag, doc_id || '.' || ele_id, cast(null as varchar(4000))
    from XDB_ELE where parent_id is not null
  union all
  select a.doc_id, a.doc_id || '.' || a.ele_id, a.name, '-1', a.value
    from XDB_ATTR a
  union all
  select s.doc_id, s.doc_id || '.' || s.ele_id, 'CDATA', '-1', s.value
    from XDB_STR s;
